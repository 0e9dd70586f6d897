<?xml version="1.0" encoding="UTF-8"?>
<!-- docprop.xsl: renders the properties of an object (Prop) for the browser. -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
 <xsl:include href="docobject.xsl"/>
</xsl:stylesheet>
