<?xml version="1.0" encoding="UTF-8"?>
<!-- docobject.xsl: the body the object stylesheets (doc<type>.xsl) include.
     Input: the session XML stream <OLi sid lang sigm actcnt ccmd objt> with the navigation items
     (SubNvg/Item), the history entries (elements with id="nv-n") and, last, the active object;
     or, for a one-time object rendered on the server, the object element alone.
     The object carries its reference (Ref/MeRe with name, vers, type and Titl), the user
     properties (UPrp; its ButtonList/Button/@id are the object's commands), the entry list
     (EnLi with MeRe/Ref/InRe/LTDR/ATDR/SPRe entries, each with Titl; in a parameter list SPPR entries with
     SPPa/EnLi/PaRe parameters, each with Titl, Val and Desc), optional text (EnTe/Line), history (HiLi/HiEn) and messages (OMIn).
     A command that reads values from the command list is a form: cl() joins its fields
     (title NAME= gives NAME=value, title -SUFFIX gives value-SUFFIX) with &sep; into commandlist. -->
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
    <script type="text/javascript">
function cl(f) {
  var a = [];
  for (var i = 0; i &lt; f.elements.length; i++) {
    var t = f.elements[i].title, v = f.elements[i].value;
    if (t.indexOf("=") > 0) { a.push(t + v); } else if (t.charAt(0) == "-") { a.push(v + t); }
  }
  f.commandlist.value = a.join("&amp;sep;");
  return true;
}
    </script>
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
     <div id="commands">
      <xsl:for-each select="$obj/UPrp/ButtonList/Button">
       <xsl:call-template name="cmd"><xsl:with-param name="c" select="string(@id)"/></xsl:call-template>
      </xsl:for-each>
     </div>
    </xsl:if>
   </body>
  </html>
 </xsl:template>

 <!-- The values each command reads from the command list (DocASFSession.processStructureCommand
      sets them; the save, print and mail commands read them), or its own request field. -->
 <xsl:template name="cmd">
  <xsl:param name="c"/>
  <xsl:variable name="f">
   <xsl:if test="contains($c,'save') or contains($c,'collate')">setsavename= setsaveowner= setsavesubject= setsavereplace= </xsl:if>
   <xsl:if test="$c='lrrresume'">setsavename= </xsl:if>
   <xsl:if test="$c='termsave' or contains($c,'print')">setprintername= setprintertype= setcopies= </xsl:if>
   <xsl:if test="contains($c,'mail')">setmailsender= setmailrecipients= setmailccs= setmailsubject= setmaildoctemplatename= setmailformatselectedindex= </xsl:if>
   <xsl:if test="$c='menuselect'">-select </xsl:if>
   <xsl:if test="$c='gethelp'">number </xsl:if>
   <xsl:if test="starts-with($c,'parameter') and $obj//PaRe">parameters </xsl:if>
  </xsl:variable>
  <xsl:choose>
   <xsl:when test="$f=''"><a class="cmd" href="{$base}{$c}&amp;commandlist="><xsl:value-of select="$c"/></a><xsl:text> </xsl:text></xsl:when>
   <xsl:otherwise>
    <form class="cmd" action="servlet" method="post" onsubmit="return cl(this)">
     <input type="hidden" name="sessionid" value="{$sid}"/><input type="hidden" name="cm" value="{$c}"/><input type="hidden" name="commandlist"/>
     <xsl:call-template name="field"><xsl:with-param name="f" select="string($f)"/></xsl:call-template>
     <input type="submit" value="{$c}"/>
    </form>
   </xsl:otherwise>
  </xsl:choose>
 </xsl:template>

 <xsl:template name="field">
  <xsl:param name="f"/>
  <xsl:variable name="t" select="substring-before($f,' ')"/>
  <xsl:if test="$t='parameters'">
   <!-- one field a parameter: entry C of the list, parameter S of its entry gives C-S-setvalue= -->
   <xsl:for-each select="$obj/EnLi/*/SPPa/EnLi/PaRe">
    <label><xsl:value-of select="Titl"/><xsl:text> </xsl:text>
     <input type="text" title="{count(../../../preceding-sibling::*) + 1}-{count(preceding-sibling::*) + 1}-setvalue=" value="{Val}"/>
    </label><xsl:text> </xsl:text>
   </xsl:for-each>
  </xsl:if>
  <xsl:if test="$t and $t!='parameters'">
   <label><xsl:value-of select="translate($t,'=-','')"/><xsl:text> </xsl:text>
    <input type="text" title="{$t}">
     <xsl:if test="$t='number'"><xsl:attribute name="name">number</xsl:attribute></xsl:if>
     <xsl:if test="$t='setcopies='"><xsl:attribute name="value">1</xsl:attribute></xsl:if>
     <xsl:if test="$t='setmailformatselectedindex='"><xsl:attribute name="value">0</xsl:attribute></xsl:if>
    </input>
   </label><xsl:text> </xsl:text>
  </xsl:if>
  <xsl:if test="$t">
   <xsl:call-template name="field"><xsl:with-param name="f" select="substring-after($f,' ')"/></xsl:call-template>
  </xsl:if>
 </xsl:template>

 <xsl:template match="UPrp|SubNvg"/>

 <xsl:template match="EnLi">
  <ol class="entries">
   <xsl:for-each select="*">
    <li class="{name()}">
     <xsl:choose>
      <xsl:when test="self::SPPR"><xsl:value-of select="Ref/Titl"/><xsl:apply-templates select="SPPa/EnLi"/></xsl:when>
      <xsl:when test="self::PaRe"><xsl:value-of select="Titl"/>: <xsl:value-of select="Val"/> (<xsl:value-of select="Desc"/>)</xsl:when>
      <xsl:otherwise><a href="{$base}menuselect&amp;commandlist={position()}-select"><xsl:value-of select="Titl"/></a></xsl:otherwise>
     </xsl:choose>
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
