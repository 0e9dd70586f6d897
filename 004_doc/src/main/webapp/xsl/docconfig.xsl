<?xml version="1.0" encoding="UTF-8"?>
<!-- docconfig.xsl: the server configuration editor (DocASFServerConfigServlet). Input:
     DocConfiguration.xml (NLS, Logging, Tracing, Security, ASFServlet with Preview/TransformList,
     Spellcheck, CustomerName, Comment). The paths of the fixed web-app layout (UNIFIEDROOT) are
     not edited here. The form posts the fields the servlet reads back to the servlet; the OK
     button carries the NLS text TXT_BUT_OK (ztxtbutok), as the servlet compares it. -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
 <xsl:output method="html" encoding="UTF-8" indent="yes"/>
 <xsl:param name="ztxtlabtitle" select="'Configuration'"/>
 <xsl:param name="ztxtbutok" select="'OK'"/>
 <xsl:param name="ztxtbutreset" select="'Reset'"/>
 <xsl:param name="zcopyright"/>
 <xsl:param name="alastservletinittimestamp"/>

 <xsl:template name="text"><xsl:param name="name"/><xsl:param name="value"/><xsl:param name="label" select="$name"/>
  <tr><td><label for="{$name}"><xsl:value-of select="$label"/></label></td><td><input type="text" id="{$name}" name="{$name}" value="{normalize-space($value)}"/></td></tr>
 </xsl:template>
 <xsl:template name="check"><xsl:param name="name"/><xsl:param name="on"/><xsl:param name="label" select="$name"/>
  <tr><td><label for="{$name}"><xsl:value-of select="$label"/></label></td><td><input type="checkbox" id="{$name}" name="{$name}" value="Y"><xsl:if test="$on"><xsl:attribute name="checked">checked</xsl:attribute></xsl:if></input></td></tr>
 </xsl:template>

 <xsl:template name="tt"><xsl:param name="t"/>
  <label><input type="checkbox" name="tracingtracetypes" value="{$t}"><xsl:if test="/DocConfiguration/Tracing/TraceType/Type[normalize-space(.)=$t]"><xsl:attribute name="checked">checked</xsl:attribute></xsl:if></input><xsl:value-of select="$t"/></label>
 </xsl:template>

 <xsl:template match="/DocConfiguration">
  <html><head><meta http-equiv="Content-Type" content="text/html; charset=UTF-8"/><title><xsl:value-of select="$ztxtlabtitle"/></title></head>
  <body>
   <h1><xsl:value-of select="$ztxtlabtitle"/></h1>
   <form id="config" method="post" action="DocASFServerConfigServlet">
    <h2>NLS</h2>
    <table><xsl:for-each select="NLS/Language"><tr><td><xsl:value-of select="."/></td><td><input type="checkbox" name="languagecodes" value="{normalize-space(.)}" checked="checked"/></td></tr></xsl:for-each></table>
    <h2>XSLConversion</h2>
    <table>
     <xsl:call-template name="text"><xsl:with-param name="name" select="'documentconversionpath'"/><xsl:with-param name="value" select="XSLConversion/HTMLPath"/></xsl:call-template>
    </table>
    <h2>Logging</h2>
    <table>
     <xsl:call-template name="check"><xsl:with-param name="name" select="'loggingenabled'"/><xsl:with-param name="on" select="Logging/@enable='Y'"/></xsl:call-template>
     <xsl:call-template name="text"><xsl:with-param name="name" select="'loggingextension'"/><xsl:with-param name="value" select="Logging/Extension"/></xsl:call-template>
     <xsl:call-template name="text"><xsl:with-param name="name" select="'loggingnumberofgenerations'"/><xsl:with-param name="value" select="Logging/NumberOfGenerations"/></xsl:call-template>
     <xsl:call-template name="text"><xsl:with-param name="name" select="'loggingfilesize'"/><xsl:with-param name="value" select="Logging/Filesize"/></xsl:call-template>
     <xsl:call-template name="text"><xsl:with-param name="name" select="'logrecordlength'"/><xsl:with-param name="value" select="Logging/Recordlength"/></xsl:call-template>
    </table>
    <h2>Tracing</h2>
    <table>
     <xsl:call-template name="check"><xsl:with-param name="name" select="'tracingenabled'"/><xsl:with-param name="on" select="Tracing/@enable='Y'"/></xsl:call-template>
     <xsl:call-template name="text"><xsl:with-param name="name" select="'tracingtracefileretentionperiod'"/><xsl:with-param name="value" select="Tracing/@RetentionPeriod"/></xsl:call-template>
     <xsl:call-template name="text"><xsl:with-param name="name" select="'tracingsessiontrace'"/><xsl:with-param name="value" select="Tracing/@sessiontrace"/></xsl:call-template>
     <xsl:call-template name="text"><xsl:with-param name="name" select="'tracingextension'"/><xsl:with-param name="value" select="Tracing/Extension"/></xsl:call-template>
     <xsl:call-template name="text"><xsl:with-param name="name" select="'tracerecordlength'"/><xsl:with-param name="value" select="Tracing/Recordlength"/></xsl:call-template>
     <tr><td>tracingtracetypes</td><td>
      <xsl:call-template name="tt"><xsl:with-param name="t" select="'AL'"/></xsl:call-template><xsl:call-template name="tt"><xsl:with-param name="t" select="'BU'"/></xsl:call-template><xsl:call-template name="tt"><xsl:with-param name="t" select="'CN'"/></xsl:call-template><xsl:call-template name="tt"><xsl:with-param name="t" select="'ER'"/></xsl:call-template><xsl:call-template name="tt"><xsl:with-param name="t" select="'LG'"/></xsl:call-template><xsl:call-template name="tt"><xsl:with-param name="t" select="'MO'"/></xsl:call-template><xsl:call-template name="tt"><xsl:with-param name="t" select="'PF'"/></xsl:call-template><xsl:call-template name="tt"><xsl:with-param name="t" select="'US'"/></xsl:call-template>
</td></tr>
     <tr><td><label for="tracingclasses">tracingclasses</label></td><td><textarea id="tracingclasses" name="tracingclasses" rows="3"><xsl:for-each select="Tracing/Class/Classname"><xsl:value-of select="normalize-space(.)"/><xsl:if test="position()!=last()"><xsl:text>&#10;</xsl:text></xsl:if></xsl:for-each></textarea></td></tr>
    </table>
    <h2>Security</h2>
    <table>
     <xsl:call-template name="text"><xsl:with-param name="name" select="'securityclass'"/><xsl:with-param name="value" select="Security/Class"/></xsl:call-template>
     <xsl:call-template name="check"><xsl:with-param name="name" select="'securityencryptionenabled'"/><xsl:with-param name="on" select="Security/Encryption/@enable='Y'"/></xsl:call-template>
     <xsl:call-template name="check"><xsl:with-param name="name" select="'securityclientipaddresscheckenabled'"/><xsl:with-param name="on" select="Security/ClientIPAddrCheck/@enable='Y'"/></xsl:call-template>
    </table>
    <h2>ASFServlet</h2>
    <table>
     <xsl:call-template name="text"><xsl:with-param name="name" select="'asfservletdefaultlanguage'"/><xsl:with-param name="value" select="ASFServlet/DefaultLanguage"/></xsl:call-template>
     <xsl:call-template name="text"><xsl:with-param name="name" select="'asfservletsessioncleanupperiod'"/><xsl:with-param name="value" select="ASFServlet/SessionCleanupPeriod"/></xsl:call-template>
     <xsl:call-template name="text"><xsl:with-param name="name" select="'asfservletsessionmaximumage'"/><xsl:with-param name="value" select="ASFServlet/SessionMaximumAge"/></xsl:call-template>
     <xsl:call-template name="text"><xsl:with-param name="name" select="'asfservletpreviewhtmlpath'"/><xsl:with-param name="value" select="ASFServlet/Preview/HTMLPath"/></xsl:call-template>
     <xsl:call-template name="check"><xsl:with-param name="name" select="'asfservletreplacesessiononresignon'"/><xsl:with-param name="on" select="not(ASFServlet/ReplaceSessionOnReSignon/@enable='N')"/></xsl:call-template>
     <xsl:call-template name="check"><xsl:with-param name="name" select="'asfservletperformancecheckenabled'"/><xsl:with-param name="on" select="ASFServlet/PerformanceCheck/@enable='Y'"/></xsl:call-template>
    </table>
    <input type="hidden" name="asfservletpreviewnumberoftransforms" value="{count(ASFServlet/Preview/TransformList/Transform)}"/>
    <xsl:for-each select="ASFServlet/Preview/TransformList/Transform">
     <xsl:variable name="n" select="position()"/>
     <h3>Transform <xsl:value-of select="$n"/></h3>
     <table>
      <xsl:call-template name="check"><xsl:with-param name="name" select="concat('asfservletpreviewtransformenabled',$n)"/><xsl:with-param name="on" select="@active='Y'"/></xsl:call-template>
      <xsl:call-template name="text"><xsl:with-param name="name" select="concat('asfservletpreviewtransformname',$n)"/><xsl:with-param name="value" select="@name"/></xsl:call-template>
      <xsl:call-template name="text"><xsl:with-param name="name" select="concat('asfservletpreviewtransformextension',$n)"/><xsl:with-param name="value" select="@extension"/></xsl:call-template>
      <xsl:call-template name="text"><xsl:with-param name="name" select="concat('asfservletpreviewtransformpath',$n)"/><xsl:with-param name="value" select="Path"/></xsl:call-template>
      <xsl:call-template name="text"><xsl:with-param name="name" select="concat('asfservletpreviewtransformcommand',$n)"/><xsl:with-param name="value" select="Command"/></xsl:call-template>
      <xsl:call-template name="text"><xsl:with-param name="name" select="concat('asfservletpreviewtransformclass',$n)"/><xsl:with-param name="value" select="Class"/></xsl:call-template>
      <xsl:call-template name="text"><xsl:with-param name="name" select="concat('asfservletpreviewtransformurl',$n)"/><xsl:with-param name="value" select="URL"/></xsl:call-template>
     </table>
    </xsl:for-each>
    <h2>Spellcheck</h2>
    <table>
     <xsl:call-template name="check"><xsl:with-param name="name" select="'spellcheckenabled'"/><xsl:with-param name="on" select="Spellcheck/@enable='Y'"/></xsl:call-template>
     <xsl:call-template name="text"><xsl:with-param name="name" select="'dictsaddendadictionary'"/><xsl:with-param name="value" select="Spellcheck/AddendaDictionary"/></xsl:call-template>
     <xsl:call-template name="text"><xsl:with-param name="name" select="'dictsmaxnumberofcorrectsuggestions'"/><xsl:with-param name="value" select="Spellcheck/MaxNumberOfCorrectSuggestions"/></xsl:call-template>
     <tr><td>dictionaries</td><td><xsl:for-each select="Spellcheck/Dictionaries/Dictionary"><label><input type="checkbox" name="dictionaries" value="{normalize-space(.)}"><xsl:if test="@enable='Y'"><xsl:attribute name="checked">checked</xsl:attribute></xsl:if></input><xsl:value-of select="."/></label></xsl:for-each></td></tr>
     <tr><td>dictsignoretokentypelist</td><td><xsl:for-each select="Spellcheck/IgnoreTokenTypeList/IgnoreTokenType"><label><input type="checkbox" name="dictsignoretokentypelist" value="{normalize-space(.)}"><xsl:if test="@enable='Y'"><xsl:attribute name="checked">checked</xsl:attribute></xsl:if></input><xsl:value-of select="."/></label></xsl:for-each></td></tr>
    </table>
    <h2>Customer</h2>
    <table>
     <xsl:call-template name="text"><xsl:with-param name="name" select="'customername'"/><xsl:with-param name="value" select="CustomerName"/></xsl:call-template>
     <xsl:call-template name="text"><xsl:with-param name="name" select="'comment'"/><xsl:with-param name="value" select="Comment"/></xsl:call-template>
    </table>
    <p><input type="submit" name="action" value="{$ztxtbutok}"/> <input type="reset" value="{$ztxtbutreset}"/></p>
   </form>
   <p><small><xsl:value-of select="$zcopyright"/> <xsl:value-of select="$alastservletinittimestamp"/></small></p>
  </body></html>
 </xsl:template>
</xsl:stylesheet>
