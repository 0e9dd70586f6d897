<?xml version="1.0" encoding="UTF-8"?>
<!-- docqprv.xsl: renders a quick preview (QPrv) of a document for the browser. -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
 <xsl:include href="docobject.xsl"/>
</xsl:stylesheet>
