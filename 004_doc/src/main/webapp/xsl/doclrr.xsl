<?xml version="1.0" encoding="UTF-8"?>
<!-- doclrr.xsl: renders a document (LRR): its text parts (SPRe), parameters and the save/finish/preview commands for the browser. -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
 <xsl:include href="docobject.xsl"/>
</xsl:stylesheet>
