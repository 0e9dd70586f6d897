// Stands in for the print-stream-to-PDF converter program (afp2pdf -o OUT.pdf IN): converts the
// print stream IN through the com.ibm.afp2pdf stand-in (resources from IN's directory) and writes
// OUT.pdf. Exit code 0 on success, 8 on a conversion error, 12 on a usage or file error.
package standin.afp2pdf;

import com.ibm.afp2pdf.AFP2Pdf;
import com.ibm.afp2pdf.AFP2PdfException;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

public class Afp2PdfCommand
{
    public static void main(String[] args)
    {
        if (args.length != 3 || !args[0].equals("-o"))
        {
            System.err.println("usage: afp2pdf -o OUT.pdf IN");
            System.exit(12);
        }
        File out = new File(args[1]);
        File in = new File(args[2]);
        try
        {
            byte[] stream = Files.readAllBytes(in.toPath());
            AFP2Pdf converter = new AFP2Pdf();
            converter.A2PDocStart2(stream, in.getAbsoluteFile().getParent());
            converter.A2PGenerateMessages(true);
            converter.A2PXFormDoc();
            Files.write(out.toPath(), converter.getPDFOutBuf());
            converter.A2PDocEnd();
            System.out.println("afp2pdf: " + in + " -> " + out);
        }
        catch (AFP2PdfException e)
        {
            System.err.println("afp2pdf: " + e.getMessage());
            System.exit(8);
        }
        catch (IOException e)
        {
            System.err.println("afp2pdf: " + e);
            System.exit(12);
        }
    }
}
