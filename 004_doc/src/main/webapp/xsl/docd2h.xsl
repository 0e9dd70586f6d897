<?xml version="1.0" encoding="UTF-8"?>
<!-- docd2h.xsl: host text (DCF/GML) to XHTML for the browser editor (Dcf2Html in
     DocXSLConversion.xml). Input: <DCFDocument> from asf.DocASFDCFDocument: CONFIGSECTION, then
     textblock (plain text), gmlblock (a GML tag, attribute tag=) and dcfblock (a control word)
     elements; <le> marks the end of a host line, AUTOCLOSE closes a block. Parameters:
     p-speditable (true/false), p-innerdivs, p-unsafe, p-usergroup, p-trace. Output: one div
     holding the text with a <br/> per host line; tags and control words stay visible in spans
     (class gmlblock/dcfblock), so that doch2d.xsl gives the same host lines back. -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
 <xsl:output method="xml" omit-xml-declaration="yes" encoding="UTF-8"/>
 <xsl:param name="p-speditable" select="'true'"/>
 <xsl:param name="p-innerdivs" select="'No'"/>
 <xsl:param name="p-unsafe" select="'N'"/>
 <xsl:param name="p-title" select="''"/>
 <xsl:template match="/">
  <div class="docsp" contenteditable="{$p-speditable}" title="{$p-title}"><xsl:apply-templates select="*/node()"/></div>
 </xsl:template>
 <xsl:template match="*[local-name()='le']"><br/></xsl:template>
 <xsl:template match="*[local-name()='CONFIGSECTION' or local-name()='AUTOCLOSE']"/>
 <xsl:template match="*[local-name()='gmlblock' or local-name()='dcfblock']">
  <span class="{local-name()}" title="{@tag}"><xsl:apply-templates/></span>
 </xsl:template>
 <xsl:template match="*"><xsl:apply-templates/></xsl:template>
</xsl:stylesheet>
