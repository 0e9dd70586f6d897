<?xml version="1.0" encoding="UTF-8"?>
<!-- docd2h.xsl: host text (DCF/GML) to XHTML for the browser editor (Dcf2Html in
     DocXSLConversion.xml). Input: <DCFDocument> from asf.DocASFDCFDocument: CONFIGSECTION, then
     textblock/dcfblock wrappers around the text, GML tags as elements type="gml" (options as
     attributes) and control words as elements type="dcf" (options as content); <le> marks the end
     of a host line (none before or after a control word line), AUTOCLOSE closes a block.
     Parameters: p-speditable (true/false), p-innerdivs, p-unsafe, p-usergroup, p-trace. Output:
     one div holding the text with a <br/> per host line; tags and control words stay visible in
     spans (class gmlblock/dcfblock), so that doch2d.xsl gives the same host lines back. -->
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
 <!-- tags ended by an end tag; of them, those that stand on lines of their own -->
 <xsl:variable name="endtags" select="'|UL|OL|SL|XMP|HP0|HP1|HP2|'"/>
 <xsl:variable name="blocks" select="'|UL|OL|SL|XMP|'"/>
 <xsl:variable name="lc" select="'abcdefghijklmnopqrstuvwxyz'"/>
 <xsl:variable name="uc" select="'ABCDEFGHIJKLMNOPQRSTUVWXYZ'"/>
 <xsl:template match="*[@type='gml']">
  <xsl:variable name="name" select="concat('|', local-name(), '|')"/>
  <span class="gmlblock" title="{local-name()}">:<xsl:value-of select="translate(local-name(), $uc, $lc)"/>
   <xsl:for-each select="@*[not(contains('|type|p|list|contents|nla|custom|', concat('|', local-name(), '|')))]">
    <xsl:value-of select="concat(' ', local-name())"/><xsl:if test=". != local-name()">=<xsl:value-of select="."/></xsl:if>
   </xsl:for-each>.</span>
  <xsl:if test="contains($blocks, $name)"><br/></xsl:if>
  <xsl:apply-templates/>
  <xsl:if test="contains($endtags, $name)">
   <span class="gmlblock" title="E{local-name()}">:e<xsl:value-of select="translate(local-name(), $uc, $lc)"/>.</span>
   <xsl:if test="contains($blocks, $name)"><xsl:call-template name="more"/></xsl:if>
  </xsl:if>
 </xsl:template>
 <!-- a control word has a line of its own -->
 <xsl:template match="*[@type='dcf']">
  <xsl:variable name="last" select="(preceding::node()[self::text()[normalize-space()][not(parent::*[@type='dcf'])] or local-name()='le' or @type] | ancestor::*[@type='gml'])[last()]"/>
  <xsl:if test="$last[self::text() or (@type='gml' and not(contains($blocks, concat('|', local-name(), '|'))))]"><br/></xsl:if>
  <span class="dcfblock" title="{local-name()}">
   <xsl:choose>
    <xsl:when test="@origin='*'">.*<xsl:value-of select="."/></xsl:when>
    <xsl:when test="local-name()='NOXML'">.<xsl:value-of select="."/></xsl:when>
    <xsl:otherwise>.<xsl:value-of select="translate(local-name(), $uc, $lc)"/><xsl:if test="string(.)"><xsl:value-of select="concat(' ', .)"/></xsl:if></xsl:otherwise>
   </xsl:choose>
  </span>
  <xsl:call-template name="more"/>
 </xsl:template>
 <!-- ends the line when more text, a tag or an end tag follows -->
 <xsl:template name="more">
  <xsl:if test="following::node()[self::text()[normalize-space()] or @type] or ancestor::*[contains($endtags, concat('|', local-name(), '|'))]"><br/></xsl:if>
 </xsl:template>
 <xsl:template match="*"><xsl:apply-templates/></xsl:template>
</xsl:stylesheet>
