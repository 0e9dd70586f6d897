// Stands in for the browser Java plug-in's netscape.javascript.JSObject: the page's JavaScript
// window as seen from an applet. JDK 17's jdk.jsobject module has no getWindow(Applet); compile
// and run with that module left out (--limit-modules) so that this class is the one used.
package netscape.javascript;

import java.applet.Applet;
import java.applet.AppletContext;

/**
 * Of the plug-in's methods, only call is declared here.
 */
public abstract class JSObject
{
  /**
   * Calls the JavaScript function <code>methodName</code> of this object with the given arguments.
   */
  public abstract Object call(String methodName, Object[] args);

  /**
   * Returns the window of the page that holds the applet. The page is the applet's context, as
   * the applet host (the plug-in's part) provides it; a context that is no JavaScript window
   * gives an exception, as in a browser without JavaScript.
   */
  public static JSObject getWindow(Applet applet)
  {
    AppletContext context = applet.getAppletContext();
    if (context instanceof JSObject)
    {
      return (JSObject) context;
    }
    throw new IllegalStateException("No JavaScript window for applet " + applet.getClass().getName());
  }
}
