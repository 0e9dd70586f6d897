<?xml version="1.0" encoding="UTF-8"?>
<!-- docpeek.xsl: the diagnostics of /peek.dc4asfcommand, rendered in the browser. Input
     <PeekXML> with the naming tree (Context: ContextName, BindingName, Element with ClassName,
     StringValue, ToStringValue, NamingException), LookupResult (LookupName, LookupValue), the
     system properties (SystemProps/Property: PropName, PropClassName, PropVal) and the server
     variables (WASVars/VarObj: VarClassName, VarStringVal, WASVarname, WASVarvalue). -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
 <xsl:output method="html" encoding="UTF-8" indent="yes"/>
 <xsl:template match="/PeekXML">
  <html><head><title>Peek</title></head>
   <body>
    <h1>Peek</h1>
    <xsl:if test=".//Context"><h2>Naming</h2><xsl:apply-templates select=".//Context"/></xsl:if>
    <xsl:if test=".//LookupResult"><h2>Lookup</h2>
     <table><xsl:for-each select=".//LookupResult"><tr><th><xsl:value-of select="LookupName"/></th><td><xsl:value-of select="LookupValue"/></td></tr></xsl:for-each></table></xsl:if>
    <xsl:if test=".//WASVars"><h2>Server variables</h2>
     <table><xsl:for-each select=".//WASVars/*"><tr><xsl:for-each select="*"><td><xsl:value-of select="."/></td></xsl:for-each></tr></xsl:for-each></table></xsl:if>
    <h2>System properties</h2>
    <table id="props"><xsl:for-each select=".//SystemProps/Property"><tr><th><xsl:value-of select="PropName"/></th><td><xsl:value-of select="PropVal"/></td></tr></xsl:for-each></table>
   </body></html>
 </xsl:template>
 <xsl:template match="Context">
  <div class="context"><b><xsl:value-of select="ContextName"/></b>
   <ul><xsl:for-each select=".//Element|.//BindingName"><li><xsl:value-of select="normalize-space(.)"/></li></xsl:for-each></ul></div>
 </xsl:template>
</xsl:stylesheet>
