<?xml version="1.0" encoding="UTF-8"?>
<!-- doch2d.xsl: XHTML from the browser editor back to host lines (Html2Dcf in
     DocXSLConversion.xml). Input: the edited XHTML (as made by docd2h.xsl; DocASFSPRef hands it over in a BODY with upper-case tag names: a div with the text,
     <br/> between host lines; p, li, inner div, headings h1-h6 and pre end a line too). Output: text, each logical host
     line closed by <L/>; a line that held only a no-break space is empty again. asf.DocASFH2D
     turns each logical line into a LINE command. -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
 <xsl:output method="text" encoding="UTF-8"/>
 <xsl:param name="p-linelength" select="'72'"/>
 <xsl:template match="/">
  <xsl:apply-templates select="*/node()"/>
  <xsl:if test="not(/*//*[contains('|p|li|div|h1|h2|h3|h4|h5|h6|pre|', concat('|', translate(local-name(), 'ABCDEFGHIJKLMNOPQRSTUVWXYZ', 'abcdefghijklmnopqrstuvwxyz'), '|'))])">
   <xsl:text>&lt;L/&gt;</xsl:text>
  </xsl:if>
 </xsl:template>
 <xsl:template match="text()"><xsl:value-of select="translate(., '&#160;&#10;&#13;', '')"/></xsl:template>
 <xsl:template match="*[translate(local-name(), 'ABCDEFGHIJKLMNOPQRSTUVWXYZ', 'abcdefghijklmnopqrstuvwxyz')='configsection']"/>
 <xsl:template match="*[translate(local-name(), 'ABCDEFGHIJKLMNOPQRSTUVWXYZ', 'abcdefghijklmnopqrstuvwxyz')='br']"><xsl:text>&lt;L/&gt;</xsl:text></xsl:template>
 <xsl:template match="*[contains('|p|li|div|h1|h2|h3|h4|h5|h6|pre|', concat('|', translate(local-name(), 'ABCDEFGHIJKLMNOPQRSTUVWXYZ', 'abcdefghijklmnopqrstuvwxyz'), '|'))]"><xsl:apply-templates/><xsl:text>&lt;L/&gt;</xsl:text></xsl:template>
 <xsl:template match="*"><xsl:apply-templates/></xsl:template>
</xsl:stylesheet>
