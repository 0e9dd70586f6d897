// Stands in for the browser and its Java plug-in: shows one applet in a frame, gives it an
// AppletStub and an AppletContext, and acts as the page's JavaScript window (netscape.javascript.
// JSObject): callers invoke the applet's public methods the way page JavaScript does, and the
// calls the applet makes to page functions are recorded (and printed as "JS callback: ...").
//
// java standin.applet.AppletHost <applet class> [width height] [name=value ...]
//   Applet parameters come from the command line. Page script lines are read from stdin, one
//   call each: method("text", 12, true) calls the applet's public method; sleep(ms) waits; a line
//   starting with # is skipped. At the end of stdin (or when the window is closed) the applet is
//   stopped and destroyed and the window closes.
package standin.applet;

import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.applet.AudioClip;
import java.awt.BorderLayout;
import java.awt.Image;
import java.awt.Label;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import netscape.javascript.JSObject;

public class AppletHost extends JSObject implements AppletStub, AppletContext
{
  private final Applet applet;
  private final Map<String, String> params;
  private final Map<String, InputStream> streams = new HashMap<>();
  private final JFrame frame;
  private final Label status = new Label(" ");
  private boolean active;
  private boolean closed;
  private static boolean exitOnClose;

  /** Shows the applet in a frame of the given size and runs init and start (on the event thread). */
  public AppletHost(Applet applet, Map<String, String> params, int width, int height) throws Exception
  {
    this.applet = applet;
    this.params = params;
    applet.setStub(this);
    frame = new JFrame("Applet Host - " + applet.getClass().getName());
    frame.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
    frame.getContentPane().add(applet, BorderLayout.CENTER);
    frame.getContentPane().add(status, BorderLayout.SOUTH);
    frame.addWindowListener(new WindowAdapter()
    {
      public void windowClosing(WindowEvent e)
      {
        close();
        if (exitOnClose)
        {
          System.exit(0);
        }
      }
    });
    SwingUtilities.invokeAndWait(() -> {
      applet.setPreferredSize(new java.awt.Dimension(width, height));
      frame.pack();
      frame.setVisible(true);
      applet.init();
      applet.validate();
      active = true;
      applet.start();
    });
  }

  /** Stops and destroys the applet and closes the window (once). */
  public void close()
  {
    synchronized (this)
    {
      if (closed)
      {
        return;
      }
      closed = true;
    }
    Runnable r = () -> {
      active = false;
      try
      {
        applet.stop();
        applet.destroy();
      }
      catch (RuntimeException e)
      {
        System.out.println("Applet failed on close: " + e);
      }
      frame.dispose();
    };
    try
    {
      if (SwingUtilities.isEventDispatchThread())
      {
        r.run();
      }
      else
      {
        SwingUtilities.invokeAndWait(r);
      }
    }
    catch (Exception e)
    {
      throw new IllegalStateException(e);
    }
  }

  public boolean isClosed()
  {
    return closed;
  }

  public JFrame getFrame()
  {
    return frame;
  }

  // --- the page's JavaScript: calls into the applet, and the applet's calls to page functions

  /** Calls a public method of the applet, as page JavaScript does; arguments are converted to the parameter types. */
  public Object invoke(String name, Object... args) throws Exception
  {
    for (Method m : applet.getClass().getMethods())
    {
      if (m.getName().equals(name) && m.getParameterCount() == args.length)
      {
        Class<?>[] types = m.getParameterTypes();
        Object[] converted = new Object[args.length];
        boolean fits = true;
        for (int i = 0; i < args.length && fits; i++)
        {
          converted[i] = convert(args[i], types[i]);
          fits = converted[i] != NO_FIT;
        }
        if (fits)
        {
          try
          {
            return m.invoke(applet, converted);
          }
          catch (java.lang.reflect.InvocationTargetException e)
          {
            throw (e.getCause() instanceof Exception) ? (Exception) e.getCause() : e;
          }
        }
      }
    }
    throw new NoSuchMethodException(applet.getClass().getName() + "." + name + " with " + args.length + " arguments");
  }

  private static final Object NO_FIT = new Object();

  private static Object convert(Object value, Class<?> type)
  {
    if (value == null)
    {
      return type.isPrimitive() ? NO_FIT : null;
    }
    if (type == String.class)
    {
      return value.toString();
    }
    if (value instanceof Number)
    {
      Number n = (Number) value;
      if (type == int.class || type == Integer.class) return n.intValue();
      if (type == long.class || type == Long.class) return n.longValue();
      if (type == double.class || type == Double.class) return n.doubleValue();
      if (type == float.class || type == Float.class) return n.floatValue();
    }
    if (value instanceof Boolean && (type == boolean.class || type == Boolean.class))
    {
      return value;
    }
    return type.isInstance(value) ? value : NO_FIT;
  }

  /** A page function called by the applet: printed as "name(arg, ...)". */
  public Object call(String methodName, Object[] args)
  {
    // No page function runs: the call is only printed and gives null, where a browser runs the
    // function and returns its result.
    StringBuilder b = new StringBuilder(methodName).append('(');
    for (int i = 0; args != null && i < args.length; i++)
    {
      b.append(i > 0 ? ", " : "").append(args[i]);
    }
    String entry = b.append(')').toString();
    System.out.println("JS callback: " + entry);
    return null;
  }

  // --- AppletStub

  public boolean isActive()
  {
    return active;
  }

  public URL getDocumentBase()
  {
    try
    {
      // This is the working directory, not the page's address as in a browser. The code base is
      // the same directory.
      return new File(".").getAbsoluteFile().toURI().toURL();
    }
    catch (MalformedURLException e)
    {
      throw new IllegalStateException(e);
    }
  }

  public URL getCodeBase()
  {
    return getDocumentBase();
  }

  public String getParameter(String name)
  {
    return params.get(name.toLowerCase());
  }

  public AppletContext getAppletContext()
  {
    return this;
  }

  public void appletResize(int width, int height)
  {
    SwingUtilities.invokeLater(() -> {
      applet.setPreferredSize(new java.awt.Dimension(width, height));
      frame.pack();
    });
  }

  // --- AppletContext

  public AudioClip getAudioClip(URL url)
  {
    return Applet.newAudioClip(url);
  }

  public Image getImage(URL url)
  {
    return Toolkit.getDefaultToolkit().getImage(url);
  }

  public Applet getApplet(String name)
  {
    return name.equalsIgnoreCase(params.getOrDefault("name", "")) ? applet : null;
  }

  public Enumeration<Applet> getApplets()
  {
    return new Vector<>(Collections.singletonList(applet)).elements();
  }

  public void showDocument(URL url)
  {
    showDocument(url, "_self");
  }

  public void showDocument(URL url, String target)
  {
    // The document is only printed and never opened, where a browser shows it in the target frame.
    System.out.println("showDocument: " + url + " target=" + target);
  }

  public void showStatus(String text)
  {
    status.setText(text);
  }

  public void setStream(String key, InputStream stream)
  {
    synchronized (streams)
    {
      if (stream == null)
      {
        streams.remove(key);
      }
      else
      {
        streams.put(key, stream);
      }
    }
  }

  public InputStream getStream(String key)
  {
    synchronized (streams)
    {
      return streams.get(key);
    }
  }

  public Iterator<String> getStreamKeys()
  {
    synchronized (streams)
    {
      return new ArrayList<>(streams.keySet()).iterator();
    }
  }

  // --- page script lines

  /** Runs one page script line; returns false if it is no call. */
  public boolean runLine(String line) throws Exception
  {
    line = line.trim();
    if (line.isEmpty() || line.startsWith("#"))
    {
      return true;
    }
    int open = line.indexOf('(');
    if (open < 1 || !line.endsWith(")"))
    {
      return false;
    }
    String name = line.substring(0, open).trim();
    List<Object> args = parseArgs(line.substring(open + 1, line.length() - 1));
    if (name.equals("sleep") && args.size() == 1 && args.get(0) instanceof Number)
    {
      Thread.sleep(((Number) args.get(0)).longValue());
      return true;
    }
    Object result = invoke(name, args.toArray());
    System.out.println(name + " => " + result);
    return true;
  }

  // "text" (with \" and \\), numbers, true, false, null; separated by commas
  private static List<Object> parseArgs(String s)
  {
    List<Object> args = new ArrayList<>();
    int i = 0;
    while (i < s.length())
    {
      char c = s.charAt(i);
      if (Character.isWhitespace(c) || c == ',')
      {
        i++;
      }
      else if (c == '"' || c == '\'')
      {
        StringBuilder b = new StringBuilder();
        i++;
        while (i < s.length() && s.charAt(i) != c)
        {
          if (s.charAt(i) == '\\' && i + 1 < s.length())
          {
            i++;
          }
          b.append(s.charAt(i++));
        }
        if (i >= s.length())
        {
          throw new IllegalArgumentException("unterminated string: " + s);
        }
        i++;
        args.add(b.toString());
      }
      else
      {
        int end = s.indexOf(',', i);
        String word = (end < 0 ? s.substring(i) : s.substring(i, end)).trim();
        i = end < 0 ? s.length() : end;
        if (word.equals("null")) args.add(null);
        else if (word.equals("true") || word.equals("false")) args.add(Boolean.valueOf(word));
        else if (word.matches("-?\\d+")) args.add(Long.valueOf(word));
        else if (word.matches("-?\\d*\\.\\d+")) args.add(Double.valueOf(word));
        else throw new IllegalArgumentException("not a value: " + word);
      }
    }
    return args;
  }

  public static void main(String[] args) throws Exception
  {
    if (args.length < 1)
    {
      System.out.println("usage: java standin.applet.AppletHost <applet class> [width height] [name=value ...]");
      System.exit(2);
    }
    int width = 400;
    int height = 300;
    int next = 1;
    if (args.length > 2 && args[1].matches("\\d+") && args[2].matches("\\d+"))
    {
      width = Integer.parseInt(args[1]);
      height = Integer.parseInt(args[2]);
      next = 3;
    }
    Map<String, String> params = new HashMap<>();
    for (int i = next; i < args.length; i++)
    {
      int eq = args[i].indexOf('=');
      if (eq < 1)
      {
        System.out.println("not a parameter (name=value): " + args[i]);
        System.exit(2);
      }
      params.put(args[i].substring(0, eq).toLowerCase(), args[i].substring(eq + 1));
    }
    Applet applet = (Applet) Class.forName(args[0]).getDeclaredConstructor().newInstance();
    exitOnClose = true;
    AppletHost host = new AppletHost(applet, params, width, height);

    BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
    String line;
    while (!host.isClosed() && (line = in.readLine()) != null)
    {
      try
      {
        if (!host.runLine(line))
        {
          System.out.println("not a call: " + line);
        }
      }
      catch (Exception e)
      {
        System.out.println(line.trim() + " failed: " + e);
      }
    }
    host.close();
  }
}
