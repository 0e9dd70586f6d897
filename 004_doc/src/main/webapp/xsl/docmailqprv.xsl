<?xml version="1.0" encoding="UTF-8"?>
<!-- docmailqprv.xsl: the body of an HTML or plain-text mail, made from the document stream the
     host returns for mailing (a quick preview, QPrv: the document title and its text lines). -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
 <xsl:output method="html" encoding="UTF-8"/>
 <xsl:template match="/">
  <html><head><meta http-equiv="Content-Type" content="text/html; charset=UTF-8"/>
   <title><xsl:value-of select="normalize-space((//Titl)[1])"/></title></head>
   <body>
    <h1><xsl:value-of select="normalize-space((//Titl)[1])"/></h1>
    <xsl:choose>
     <xsl:when test="//Line|//LINE"><xsl:for-each select="//Line|//LINE"><p><xsl:value-of select="."/></p></xsl:for-each></xsl:when>
     <xsl:otherwise><xsl:for-each select="//text()[normalize-space()][not(ancestor::Titl)]"><p><xsl:value-of select="normalize-space(.)"/></p></xsl:for-each></xsl:otherwise>
    </xsl:choose>
   </body></html>
 </xsl:template>
</xsl:stylesheet>
