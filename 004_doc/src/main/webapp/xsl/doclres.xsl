<?xml version="1.0" encoding="UTF-8"?>
<!-- doclres.xsl: renders a list of documents (LRes) for the browser.
     Input: the session XML stream <OLi sid lang sigm actcnt ccmd objt> with the navigation items
     (SubNvg/Item), the history entries (elements with id="nv-n") and, last, the active object;
     or, for a one-time object rendered on the server, the object element alone.
     The object carries its reference (Ref/MeRe with name, vers, type and Titl), the user
     properties (UPrp), the entry list (EnLi with MeRe/Ref/InRe/LTDR/ATDR/SPRe/PaRe entries,
     each with Titl), optional text (EnTe/Line), history (HiLi/HiEn) and messages (OMIn). -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
 <xsl:output method="html" encoding="UTF-8" indent="yes"/>
 <xsl:variable name="sid" select="/OLi/@sid"/>
 <xsl:variable name="obj" select="(/OLi/*[not(self::SubNvg)][last()] | /*[not(self::OLi)])[1]"/>
 <xsl:variable name="base" select="concat('servlet?sessionid=', $sid, '&amp;cm=')"/>

 <xsl:template match="/">
  <html>
   <head>
    <meta http-equiv="Content-Type" content="text/html; charset=UTF-8"/>
    <title><xsl:value-of select="name($obj)"/>: <xsl:value-of select="$obj/*[@name][1]/Titl"/></title>
   </head>
   <body>
    <h1 id="title"><xsl:value-of select="$obj/*[@name][1]/Titl"/></h1>
    <xsl:if test="/OLi">
     <p id="session">Session <span id="sid"><xsl:value-of select="$sid"/></span>
      (<xsl:value-of select="/OLi/@lang"/>, <xsl:value-of select="/OLi/@sigm"/>),
      object type <span id="objt"><xsl:value-of select="/OLi/@objt"/></span></p>
     <xsl:if test="/OLi/*[starts-with(@id,'nv-')][not(Ref|EnLi)]">
      <ol id="history">
       <xsl:for-each select="/OLi/*[starts-with(@id,'nv-')][not(Ref|EnLi)]">
        <li class="{name()}">
         <a href="{$base}menuselect&amp;commandlist={substring-after(@id,'nv-')}-hselect"><xsl:value-of select="Titl"/></a>
         <xsl:if test="@acti='Y'"> *</xsl:if>
        </li>
       </xsl:for-each>
      </ol>
     </xsl:if>
    </xsl:if>
    <xsl:apply-templates select="$obj"/>
    <xsl:if test="/OLi">
     <p id="commands">
      <xsl:call-template name="cmd"><xsl:with-param name="c" select="'lrrquickpreview'"/></xsl:call-template>
      <xsl:call-template name="cmd"><xsl:with-param name="c" select="'lrrpreview'"/></xsl:call-template>
      <xsl:call-template name="cmd"><xsl:with-param name="c" select="'lrrsave'"/><xsl:with-param name="l" select="'&amp;commandlist='"/></xsl:call-template>
      <xsl:call-template name="cmd"><xsl:with-param name="c" select="'lrrfinish'"/><xsl:with-param name="l" select="'&amp;commandlist='"/></xsl:call-template>
      <xsl:call-template name="cmd"><xsl:with-param name="c" select="'lrrreset'"/></xsl:call-template>
      <xsl:call-template name="cmd"><xsl:with-param name="c" select="'lrrcancel'"/></xsl:call-template>
      <xsl:call-template name="cmd"><xsl:with-param name="c" select="'cancel'"/></xsl:call-template>
     </p>
    </xsl:if>
   </body>
  </html>
 </xsl:template>

 <xsl:template name="cmd">
  <xsl:param name="c"/><xsl:param name="l" select="''"/>
  <a class="cmd" href="{$base}{$c}{$l}"><xsl:value-of select="$c"/></a><xsl:text> </xsl:text>
 </xsl:template>

 <xsl:template match="UPrp|SubNvg"/>

 <xsl:template match="EnLi">
  <ol class="entries">
   <xsl:for-each select="*">
    <li class="{name()}">
     <a href="{$base}menuselect&amp;commandlist={position()}-select"><xsl:value-of select="Titl"/></a>
     <xsl:if test="@name"> <small> [<xsl:value-of select="@name"/>]</small></xsl:if>
     <xsl:apply-templates select="EnTe"/>
    </li>
   </xsl:for-each>
  </ol>
 </xsl:template>

 <xsl:template match="EnTe">
  <pre class="text"><xsl:for-each select="Line|LINE"><xsl:value-of select="."/><xsl:text>&#10;</xsl:text></xsl:for-each></pre>
 </xsl:template>

 <xsl:template match="HiLi">
  <ul class="hilist"><xsl:for-each select="HiEn"><li><xsl:value-of select="Titl"/> (<xsl:value-of select="Name"/>)</li></xsl:for-each></ul>
 </xsl:template>

 <xsl:template match="OMIn">
  <p class="message"><xsl:value-of select="."/></p>
 </xsl:template>

 <xsl:template match="*">
  <div class="{name()}">
   <xsl:if test="@name"><span class="key"><xsl:value-of select="@name"/></span><xsl:text> </xsl:text></xsl:if>
   <xsl:apply-templates select="*|text()[normalize-space()]"/>
  </div>
 </xsl:template>

 <xsl:template match="Titl"><span class="title"><xsl:value-of select="."/></span></xsl:template>
</xsl:stylesheet>
