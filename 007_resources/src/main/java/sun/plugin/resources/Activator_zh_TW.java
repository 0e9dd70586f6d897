/*
 * Supplies the Traditional Chinese (Taiwan) text for the plug-in's user interface as a
 * ListResourceBundle, with the same key names as the other locale tables of this base name. The
 * static table is the only data, and getContents passes it to the library, which turns it into a
 * key lookup on first use. Beyond the keys in the Swedish table, it adds groups for JAR caching,
 * HTML and optional-package installation, certificate checks, dialog titles and menu items, proxy
 * errors and applet installation. For a zh_TW request, keys absent here fall back first to a zh
 * bundle and then to the base bundle. If no bundle in that chain has the key, getString throws
 * MissingResourceException.
 */
package sun.plugin.resources;

import java.util.ListResourceBundle;

/**
 * The "_zh_TW" suffix means language zh and country TW. getBundle tries this class for exactly
 * that locale and links the less specific bundles for the same base name behind it as parents.
 */
public class Activator_zh_TW extends ListResourceBundle {

  static final Object[][] contents = {
    {"welcome_message", "Java(TM) \u5916\u639b\u7a0b\u5f0f\u63a7\u5236\u53f0"},
    {"product_name", "Java(TM) \u5916\u639b\u7a0b\u5f0f"},
    {"version", "\u7248\u672c"},
    {"default_vm_version", "\u9810\u8a2d\u865b\u64ec\u6a5f\u5668\u7248\u672c"},
    {"using_jre_version", "\u4f7f\u7528 JRE \u7248\u672c"},
    {"user_home_dir", "\u4f7f\u7528\u8005\u8d77\u59cb\u76ee\u9304"},
    {"user_overriden_browser", "\u4f7f\u7528\u8005\u5df2\u7f6e\u63db\u700f\u89bd\u5668\u7684 proxy \u8a2d\u5b9a\u3002"},
    {"proxy_configuration", "Proxy \u914d\u7f6e\uff1a" },
    {"browser_config", "\u700f\u89bd\u5668 Proxy \u914d\u7f6e"},
    {"auto_config", "\u81ea\u52d5 Proxy \u914d\u7f6e"},
    {"manual_config", "\u624b\u52d5\u914d\u7f6e"},
    {"no_proxy", "\u7121 proxy"},
    {"proxy_is", "Proxy\uff1a" },
    {"proxy_override_is", "Proxy \u7f6e\u63db\uff1a"},
    {"loading", "\u8f09\u5165"},
    {"java_applet", "Java Applet"},
    {"java_bean", "JavaBeans"},
    {"java_not_enabled", "\u672a\u555f\u7528 Java"},
    {"java_cache_enabled", "\u5df2\u555f\u7528 JAR \u5feb\u53d6\u8a18\u61b6\u9ad4\u3002"},
    {"java_cache_disabled", "\u5df2\u505c\u7528 JAR \u5feb\u53d6\u8a18\u61b6\u9ad4\u3002"},
    {"opening_url", "\u958b\u555f"},
    {"no_proxy", "\u7121 proxy"},
    {"proxy_equals", "proxy="},
    {"bean_code_and_ser", "Bean \u7121\u6cd5\u540c\u6642\u5b9a\u7fa9 CODE \u8207 JAVA_OBJECT "},
    {"proxy_defaulted_direct", "Proxy \u9810\u8a2d\u70ba DIRECT\u3002"},
    {"status", ""},
    {"status_applet", "Applet "},
    {"status_bean", "JavaBeans "},
    {"status_exception", "\u7570\u5e38\u72c0\u6cc1\uff1a"},
    {"jsobject_method", "\u65b9\u6cd5"},
    {"not_found", "\u627e\u4e0d\u5230"},
    {"jsobject_getslot", "\u6b64\u7269\u4ef6\u4e0d\u652f\u63f4 getSlot \u65b9\u6cd5"},
    {"jsobject_setslot", "\u6b64\u7269\u4ef6\u4e0d\u652f\u63f4 setSlot \u65b9\u6cd5"},
    {"ok.label", "\u78ba\u5b9a"},
    {"protocol_handler_error", "\u5b89\u88dd\u901a\u4fe1\u5354\u5b9a\u8655\u7406\u7a0b\u5f0f\u6642\u767c\u751f\u932f\u8aa4\uff0c\u6240\u4ee5\u53ef\u80fd\u7121\u6cd5\u4f7f\u7528\u67d0\u4e9b\u901a\u4fe1\u5354\u5b9a"},
    {"print.title", "\u8b66\u544a" },
    {"print.message", 
     new String[] { "An applet would like to print.", 
                    "\u9019\u6a23\u53ef\u4ee5\u55ce\uff1f" } },
    {"print.yes", "\u662f   " },
    {"print.no", "\u5426" },

    {"security_dialog.caption" ,   "Java \u5916\u639b\u7a0b\u5f0f\u5b89\u5168\u8b66\u544a"},
    {"security_dialog.text0", 
     "\u60a8\u8981\u5b89\u88dd\u53ca\u57f7\u884c\u5df2\u7c3d\u540d\u7684 applet (\u7531\u4e0b\u5217\u9805\u76ee\u6240\u5206\u9001) \n"},
    {"security_dialog.text1", 
     "\n\n\u7531\u4e0b\u5217\u9805\u76ee\u6240\u9a57\u8b49\u7684\u516c\u4f48\u8005\u4e4b\u78ba\u5be6\u6027"},
    {"security_dialog.text2", 
     "\n\n\u8b66\u544a\uff1a"},
    {"security_dialog.text3",
     "\u8072\u660e\u6b64\u5167\u5bb9\u662f\n\u5b89\u5168\u7684\u3002\u53ea\u6709\u7576\u60a8\u4fe1\u4efb\u6642\uff0c\u624d\u61c9\u8a72\u5b89\u88dd/\u6aa2\u8996\u9019\u500b\u5167\u5bb9\n"}, 
    {"security_dialog.text4",
     "\u9032\u884c\u8a72\u8072\u660e\u3002\n\n"},
    {"security_dialog.buttonAlways",  "\u4e00\u5f8b\u6388\u8207"},
    {"security_dialog.buttonYes", "\u6388\u8207\u6b64\u968e\u6bb5\u4f5c\u696d"},
    {"security_dialog.buttonNo",     "\u62d2\u7d55"},
    {"security_dialog.buttonInfo", "\u5176\u5b83\u8cc7\u8a0a"},

    {"cert_dialog.caption" ,   "\u8a8d\u8b49\u7279\u6027"},
    {"cert_dialog.field.Version" ,   "\u7248\u672c"},
    {"cert_dialog.field.SerialNumber",  "\u5e8f\u865f"},
    {"cert_dialog.field.SignatureAlg",   "\u7c3d\u7ae0\u6f14\u7b97\u6cd5"},
    {"cert_dialog.field.Issuer", "\u767c\u51fa\u8005"},
    {"cert_dialog.field.EffectiveDate" ,   "\u6709\u6548\u65e5\u671f"},
    {"cert_dialog.field.ExpirationDate", "\u5230\u671f\u65e5"},
    {"cert_dialog.field.Subject",     "\u4e3b\u984c"},
    {"cert_dialog.field.Signature",     "\u7c3d\u7ae0"},
    {"cert_dialog.field",     "\u6b04\u4f4d"},
    {"cert_dialog.value",     "\u503c"},
    {"cert_dialog.issuerButton",  "\u767c\u51fa\u8005"},
    {"cert_dialog.okButton",  "\u78ba\u5b9a"},

    {"net.authenticate.title",  "\u8f38\u5165\u7db2\u8def\u5bc6\u78bc"},
    {"net.authenticate.label", "\u8acb\u9375\u5165\u60a8\u7684\u4f7f\u7528\u8005\u540d\u7a31\u8207\u5bc6\u78bc\u3002"},
    {"net.authenticate.resource",   "\u8cc7\u6e90\uff1a"},
    {"net.authenticate.username", "\u4f7f\u7528\u8005\u540d\u7a31\uff1a "},
    {"net.authenticate.password", "\u5bc6\u78bc\uff1a"},
    {"net.authenticate.firewall", "\u9632\u706b\u7246\uff1a"},
    {"net.authenticate.realm",  "\u9818\u57df\uff1a"},
    {"net.authenticate.scheme",  "\u7d50\u69cb\uff1a"},

    {"console.clear", "\u6e05\u9664"}, 
    {"console.close", "\u95dc\u9589"},
    {"console.copy", "\u8907\u88fd"},

    {"html.wrong_param", "\u7121\u6cd5\u5224\u65b7\u6240\u6709\u5fc5\u8981\u7684 HTML \u53c3\u6578 - \u4e2d\u65b7 HTML \u5b89\u88dd\u3002\n"},
    {"html.cache_error",     "\u7121\u6cd5\u5b58\u53d6 HTML \u5feb\u53d6\u8a18\u61b6\u9ad4\u7684\u7248\u672c\u8868\u683c - \u4e2d\u65b7 HTML \u5b89\u88dd\u3002\n"},
    {"html.general_error",     "\u7121\u6cd5\u5b8c\u6210 HTML \u5b89\u88dd\u3002\n"},
    {"html.caption", "Java \u5916\u639b\u7a0b\u5f0f HTML \u5b89\u88dd\u8b66\u544a"},
    {"html.prompt_user", "\u6b64 applet \u8981\u6c42\u5728\u5340\u57df\u6a5f\u5668\u4e0a\u5b89\u88dd HTML \u9801\u9762\uff0c\u4ee5\u53ca\u5efa\u7acb\u684c\u9762\u4e0a\u7684\u6377\u5f91\u3002\u60a8\u8981\u7e7c\u7e8c\u55ce\uff1f"},

    {"optpkg.cert_expired",     "\u6b64\u8a8d\u8b49\u5df2\u904e\u671f - \u4e2d\u65b7\u53ef\u9078\u7528\u7684\u8cc7\u6599\u5305\u5b89\u88dd\u3002\n"},
    {"optpkg.cert_notyieldvalid",      "\u6b64\u8a8d\u8b49\u5c1a\u672a\u6709\u6548 - \u4e2d\u65b7\u53ef\u9078\u7528\u7684\u8cc7\u6599\u5305\u5b89\u88dd\u3002\n"},
    {"optpkg.cert_notverify",      "\u7121\u6cd5\u9a57\u8b49\u6b64\u8a8d\u8b49 - \u4e2d\u65b7\u53ef\u9078\u7528\u7684\u8cc7\u6599\u5305\u5b89\u88dd\u3002\n"},
    {"optpkg.general_error",   "\u7121\u6cd5\u5b89\u88dd\u53ef\u9078\u7528\u7684\u8cc7\u6599\u5305\u3002\n"},
    {"optpkg.caption", "Java \u5916\u639b\u7a0b\u5f0f\u53ef\u9078\u7528\u7684\u8cc7\u6599\u5305\u5b89\u88dd\u8b66\u544a"},
    {"optpkg.wait_for_installer", "\u8acb\u6309\u4e00\u4e0b\u300c\u78ba\u5b9a\u300d\uff0c\u5728\u7d50\u675f\u53ef\u9078\u7528\u7684\u8cc7\u6599\u5305\u5b89\u88dd\u7a0b\u5f0f\u5f8c\u4ecd\u7e7c\u7e8c\u8f09\u5165 applet\u3002"},
    {"optpkg.launch_installer", "\u555f\u52d5\u53ef\u9078\u7528\u7684\u8cc7\u6599\u5305\u5b89\u88dd\u7a0b\u5f0f"},

    {"optpkg.prompt_user.new_spec.text0", "\u6b64 applet \u9700\u8981\u53ef\u9078\u7528\u7684\u8cc7\u6599\u5305\u4e4b\u8f03\u65b0\u7684\u7248\u672c "},
    {"optpkg.prompt_user.new_spec.text1", "(\u898f\u683c)\u3002 \""},
    {"optpkg.prompt_user.new_impl.text0", "\u6b64 applet \u9700\u8981\u53ef\u9078\u7528\u7684\u8cc7\u6599\u5305\u4e4b\u8f03\u65b0\u7684\u7248\u672c "},
    {"optpkg.prompt_user.new_impl.text1", "(\u57f7\u884c)\u3002 \""},
    {"optpkg.prompt_user.new_vendor.text0", "\u6b64 applet \u9700\u8981\u53ef\u9078\u7528\u7684\u8cc7\u6599\u5305\u4e4b ("},
    {"optpkg.prompt_user.new_vendor.text1", ")  \""},
    {"optpkg.prompt_user.default.text", "\u6b64 applet \u9700\u8981\u53ef\u9078\u7528\u7684\u8cc7\u6599\u5305\u4e4b\u5b89\u88dd \""},
    {"optpkg.prompt_user.end", "\"\n\uff0c\u5176\u4f86\u81ea "},

    {"rsa.cert_expired",     "\u8a8d\u8b49\u5df2\u904e\u671f - \u7a0b\u5f0f\u78bc\u5c07\u8996\u70ba\u672a\u7c3d\u540d\u3002\n"},
    {"rsa.cert_notyieldvalid",      "\u8a8d\u8b49\u5c1a\u672a\u6709\u6548 - \u7a0b\u5f0f\u78bc\u5c07\u8996\u70ba\u672a\u7c3d\u540d\u3002\n"},
    {"rsa.general_error",      "\u7121\u6cd5\u9a57\u8b49\u6b64\u8a8d\u8b49 - \u7a0b\u5f0f\u78bc\u5c07\u8996\u70ba\u672a\u7c3d\u540d\u3002\n"},
    {"rsa.cert_expired_prompt_user", "\u6b64\u8a8d\u8b49\u5df2\u904e\u671f\u3002\u60a8\u8981\u5ffd\u7565\u9019\u500b\u8b66\u544a\uff0c\u4e26\u7e7c\u7e8c\u55ce\uff1f\n"},
    {"rsa.cert_notyieldvalid_prompt_user",  "\u6b64\u8a8d\u8b49\u5c1a\u672a\u6709\u6548\u3002\u60a8\u8981\u5ffd\u7565\u9019\u500b\u8b66\u544a\uff0c\u4e26\u7e7c\u7e8c\u55ce\uff1f\n"},

    {"usability.confirmDialogTitle", "Java \u5916\u639b\u7a0b\u5f0f\u78ba\u8a8d\u5c0d\u8a71\u6846"},
    {"usability.inputDialogTitle", "Java \u5916\u639b\u7a0b\u5f0f\u8f38\u5165\u5c0d\u8a71\u6846"},
    {"usability.messageDialogTitle", "Java \u5916\u639b\u7a0b\u5f0f\u8a0a\u606f\u5c0d\u8a71\u6846"},
    {"usability.exceptionDialogTitle", "Java \u5916\u639b\u7a0b\u5f0f\u7570\u5e38\u5c0d\u8a71\u6846"},
    {"usability.optionDialogTitle", "Java \u5916\u639b\u7a0b\u5f0f\u9078\u9805\u5c0d\u8a71\u6846"},
    {"usability.aboutDialogTitle", "\u95dc\u65bc Java \u5916\u639b\u7a0b\u5f0f"},
    {"usability.confirm.yes", "\u662f"},
    {"usability.confirm.no", "\u5426"},
    {"usability.general_error", "\u4e00\u822c\u7570\u5e38\u3002\n"},
    {"usability.net_error", "\u7db2\u8def\u529f\u80fd\u7570\u5e38\u3002\n"},
    {"usability.security_error", "\u5b89\u5168\u7570\u5e38\u3002\n"},
    {"usability.ext_error", "\u53ef\u9078\u7528\u7684\u8cc7\u6599\u5305\u5b89\u88dd\u7570\u5e38\u3002\n"},
    {"usability.menu.show_console", "\u986f\u793a Java \u4e3b\u63a7\u53f0"},
    {"usability.menu.hide_console", "\u96b1\u85cf Java \u4e3b\u63a7\u53f0"},
    {"usability.menu.about", "\u95dc\u65bc Java \u5916\u639b\u7a0b\u5f0f"},
    {"usability.menu.copy", "\u8907\u88fd"},

    { "proxy.auto_config.download_error", "\u7121\u6cd5\u4e0b\u8f09\u81ea\u52d5 proxy \u914d\u7f6e\u6a94 - \u64a4\u56de\u3002\n"},
    { "proxy.error_caption", "Proxy \u914d\u7f6e\u932f\u8aa4"},
    { "proxy.prefsfile.nsreg_error", "\u7121\u6cd5\u53d6\u5f97 proxy \u914d\u7f6e\u8a2d\u5b9a - \u64a4\u56de\n"},

    { "applet_install.wrong_param", "\u7121\u6548\u7684 applet \u53c3\u6578 - \u4e2d\u65b7 Applet \u5b89\u88dd\u3002\n"},
    { "applet_install.mutex_error", "\u7121\u6cd5\u53d6\u5f97\u5feb\u53d6\u8a18\u61b6\u9ad4\u8868\u683c\u4e0a\u7684\u9396\u5b9a - \u4e2d\u65b7 Applet \u5b89\u88dd\u3002\n"},
    { "applet_install.io_error", "I/O \u7570\u5e38 - \u4e2d\u65b7 Applet \u5b89\u88dd\u3002\n"},
    { "applet_install.jar_cache_error", "Applet \u5b89\u88dd\u7570\u5e38\u3002\n"},
    { "applet_install.general_error", "\u7121\u6cd5\u5b8c\u6210 Applet \u5b89\u88dd\u3002\n"},
    { "applet_install.caption", "Java \u5916\u639b\u7a0b\u5f0f Applet \u5b89\u88dd\u8b66\u544a"},

  };

  /**
   * Called by the library, not by callers of the bundle. It returns the shared static table, and
   * the library copies the rows into its own lookup map the first time a key is asked for on this
   * instance.
   */
  public Object[][] getContents() {
    // Returning the field directly means a row changed after that first lookup is not seen by an
    // instance that already loaded its map.
    return contents;
  }
}
