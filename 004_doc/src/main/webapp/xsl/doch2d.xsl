<?xml version="1.0" encoding="UTF-8"?>
<!-- doch2d.xsl: XHTML from the browser editor back to host lines (Html2Dcf in
     DocXSLConversion.xml). Input: the edited XHTML (as made by docd2h.xsl). Output: text, one
     logical host line per line div (or p, li, br-separated text), each closed by <L/>;
     asf.DocASFH2D turns each logical line into a LINE command. -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
 <xsl:output method="text" encoding="UTF-8"/>
 <xsl:param name="p-linelength" select="'72'"/>
 <xsl:template match="/">
  <xsl:choose>
   <xsl:when test="//*[local-name()='div'][@class='line']">
    <xsl:for-each select="//*[local-name()='div'][@class='line']"><xsl:value-of select="."/><xsl:text>&lt;L/&gt;</xsl:text></xsl:for-each>
   </xsl:when>
   <xsl:when test="//*[local-name()='p' or local-name()='li' or local-name()='div'][not(*[local-name()='div' or local-name()='p'])]">
    <xsl:for-each select="//*[local-name()='p' or local-name()='li' or local-name()='div'][not(*[local-name()='div' or local-name()='p'])]"><xsl:value-of select="normalize-space(.)"/><xsl:text>&lt;L/&gt;</xsl:text></xsl:for-each>
   </xsl:when>
   <xsl:otherwise><xsl:value-of select="normalize-space(.)"/><xsl:text>&lt;L/&gt;</xsl:text></xsl:otherwise>
  </xsl:choose>
 </xsl:template>
</xsl:stylesheet>
