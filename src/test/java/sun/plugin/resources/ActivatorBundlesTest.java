/*
 * Loads the Activator bundle for Swedish and for Locale.TAIWAN and checks a translated value per
 * key. If a bundle is missing for its locale, getBundle falls back to another bundle or throws,
 * and the test fails.
 */
package sun.plugin.resources;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Locale;
import java.util.ResourceBundle;
import org.junit.jupiter.api.Test;

/** ResourceBundle finds each compiled Activator bundle for its own locale. */
class ActivatorBundlesTest {

  @Test
  void swedishAndTraditionalChineseBundlesAreFound() {
    ResourceBundle sv = ResourceBundle.getBundle("sun.plugin.resources.Activator", new Locale("sv"));
    assertEquals("Standardversion f\u00f6r virtuell maskin", sv.getString("default_vm_version"));
    assertEquals("ingen proxy", sv.getString("no_proxy"));
    ResourceBundle tw = ResourceBundle.getBundle("sun.plugin.resources.Activator", Locale.TAIWAN);
    assertEquals("\u7248\u672c", tw.getString("version"));
  }
}
