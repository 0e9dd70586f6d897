<?xml version="1.0" encoding="UTF-8"?>
<!-- docconversionconfig.xsl: the conversion configuration editor (DocASFConversionConfigServlet,
     init parameter conversionconfigxsl). Input: DocXSLConversion.xml (XSL with Namespace, the
     style sheets of both directions, the GML, HTML and DCF control tag definitions, CustomerName,
     Comment). Shows the definitions; customer name and comment can be changed and saved (OK). -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
 <xsl:output method="html" encoding="UTF-8" indent="yes"/>
 <xsl:template match="/DocXSLConversion">
  <html><head><meta http-equiv="Content-Type" content="text/html; charset=UTF-8"/><title>Document conversion</title></head>
  <body>
   <h1>Document conversion</h1>
   <table id="stylesheets">
    <tr><th>Namespace</th><td><xsl:value-of select="XSL/Namespace"/> (<xsl:value-of select="XSL/Namespace/@uri"/>)</td></tr>
    <tr><th>DCF to HTML</th><td><xsl:value-of select="XSL/Dcf2Html/StyleSheet"/></td></tr>
    <tr><th>HTML to DCF</th><td><xsl:value-of select="XSL/Html2Dcf/StyleSheet"/></td></tr>
   </table>
   <xsl:for-each select="XSL//GMLTag|XSL//HTMLTag|XSL//DCFControl">
    <h2><xsl:value-of select="name()"/></h2>
    <table class="{name()}">
     <xsl:for-each select="*"><tr><th><xsl:value-of select="name()"/></th><td><xsl:for-each select="@*"><xsl:value-of select="name()"/>=<xsl:value-of select="."/><xsl:text> </xsl:text></xsl:for-each></td></tr></xsl:for-each>
    </table>
   </xsl:for-each>
   <form id="conversion" method="post" action="DocASFConversionConfigServlet">
    <table>
     <tr><td>CustomerName</td><td><input type="text" name="customername" value="{normalize-space(CustomerName)}"/></td></tr>
     <tr><td>Comment</td><td><input type="text" name="comment" value="{normalize-space(Comment)}"/></td></tr>
    </table>
    <input type="submit" name="action" value="OK"/>
   </form>
  </body></html>
 </xsl:template>
</xsl:stylesheet>
