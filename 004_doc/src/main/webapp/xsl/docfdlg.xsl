<?xml version="1.0" encoding="UTF-8"?>
<!-- docfdlg.xsl: renders the search dialog (FDlg): the search parameters for text paragraphs. -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
 <xsl:include href="docobject.xsl"/>
</xsl:stylesheet>
