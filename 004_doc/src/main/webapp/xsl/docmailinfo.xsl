<?xml version="1.0" encoding="UTF-8"?>
<!-- docmailinfo.xsl: the text of a mail template (an Info object fetched by its GIL key) that
     goes into the mail body: the title of its reference and the lines of its text (EnTe/Line),
     or else all its text. Output: plain text. -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
 <xsl:output method="text" encoding="UTF-8"/>
 <xsl:template match="/">
  <xsl:value-of select="normalize-space((//Ref|//InRe|//MeRe)[1]/Titl)"/><xsl:text>&#10;&#10;</xsl:text>
  <xsl:choose>
   <xsl:when test="//Line|//LINE"><xsl:for-each select="//Line|//LINE"><xsl:value-of select="."/><xsl:text>&#10;</xsl:text></xsl:for-each></xsl:when>
   <xsl:otherwise><xsl:for-each select="//text()[normalize-space()][not(ancestor::Titl)]"><xsl:value-of select="normalize-space(.)"/><xsl:text>&#10;</xsl:text></xsl:for-each></xsl:otherwise>
  </xsl:choose>
 </xsl:template>
</xsl:stylesheet>
