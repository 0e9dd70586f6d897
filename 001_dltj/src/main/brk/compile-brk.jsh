// Compiles the break rules: jshell --class-path <icu4j.jar> 001_dltj/src/main/brk/compile-brk.jsh
// (run in the project folder). Writes the compiled rules that data/BreakIteratorManager loads.
import com.ibm.icu.text.RuleBasedBreakIterator;
import java.nio.file.*;
for (String name : new String[] {"dltb_default"}) {
    String rules = Files.readString(Path.of("001_dltj/src/main/brk/" + name + ".txt"));
    Path out = Path.of("001_dltj/src/main/resources/com/ibm/dltj/data/" + name + ".brk");
    Files.createDirectories(out.getParent());
    try (var os = Files.newOutputStream(out)) { RuleBasedBreakIterator.compileRules(rules, os); }
    System.out.println("compiled " + out);
}
/exit
