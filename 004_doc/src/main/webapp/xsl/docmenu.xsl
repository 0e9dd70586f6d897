<?xml version="1.0" encoding="UTF-8"?>
<!-- docmenu.xsl: renders a menu (Menu): its entries are selected with cm=menuselect for the browser. -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
 <xsl:include href="docobject.xsl"/>
</xsl:stylesheet>
