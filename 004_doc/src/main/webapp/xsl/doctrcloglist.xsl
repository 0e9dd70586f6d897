<?xml version="1.0" encoding="UTF-8"?>
<!-- doctrcloglist.xsl: the trace and log file list of /diag.dc4asfcommand. Input <TrcLogList>
     with TrcFiles and LogFiles (attributes dir, count), each holding File nr= name= size= date=.
     The form posts back to the command servlet: action, trcfilenumber, logfilenumber, tdtrc, tdlog
     and per file cbtrcN/txtrcN (cblogN/txlogN); the first file checked is sent. -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
 <xsl:output method="html" encoding="UTF-8" indent="yes"/>
 <xsl:param name="atrcdirectory"/><xsl:param name="alogdirectory"/><xsl:param name="zcopyright"/>
 <xsl:param name="ztxtlabdownloadtitle" select="'Download'"/>
 <xsl:param name="ztxtlabdownloadlisttrcdirectory"/><xsl:param name="ztxtlabdownloadlistlogdirectory"/>
 <xsl:param name="ztxtlabdownloadlisttrcfiles"/><xsl:param name="ztxtlabdownloadlistlogfiles"/>
 <xsl:param name="zDOC0561E"/><xsl:param name="ztxtbutdownload" select="'Download'"/><xsl:param name="ztxtbutreset" select="'Reset'"/>
 <xsl:template match="/TrcLogList">
  <html>
   <head><meta http-equiv="Content-Type" content="text/html; charset=UTF-8"/><title><xsl:value-of select="$ztxtlabdownloadtitle"/></title></head>
   <body>
    <h1><xsl:value-of select="$ztxtlabdownloadtitle"/></h1>
    <form id="download" method="post" action="diag.dc4asfcommand">
     <input type="hidden" name="trcfilenumber" value="{count(TrcFiles/File)}"/>
     <input type="hidden" name="logfilenumber" value="{count(LogFiles/File)}"/>
     <input type="hidden" name="tdtrc" value="{TrcFiles/@dir}"/>
     <input type="hidden" name="tdlog" value="{LogFiles/@dir}"/>
     <h2><xsl:value-of select="$ztxtlabdownloadlisttrcfiles"/></h2>
     <p><xsl:value-of select="$ztxtlabdownloadlisttrcdirectory"/>: <xsl:value-of select="TrcFiles/@dir"/></p>
     <table id="trcfiles"><xsl:for-each select="TrcFiles/File">
      <tr><td><input type="checkbox" name="cbtrc{@nr}"/><input type="hidden" name="txtrc{@nr}" value="{@name}"/></td>
          <td class="name"><xsl:value-of select="@name"/></td><td><xsl:value-of select="@size"/></td><td><xsl:value-of select="@date"/></td></tr>
     </xsl:for-each></table>
     <h2><xsl:value-of select="$ztxtlabdownloadlistlogfiles"/></h2>
     <p><xsl:value-of select="$ztxtlabdownloadlistlogdirectory"/>: <xsl:value-of select="LogFiles/@dir"/></p>
     <table id="logfiles"><xsl:for-each select="LogFiles/File">
      <tr><td><input type="checkbox" name="cblog{@nr}"/><input type="hidden" name="txlog{@nr}" value="{@name}"/></td>
          <td class="name"><xsl:value-of select="@name"/></td><td><xsl:value-of select="@size"/></td><td><xsl:value-of select="@date"/></td></tr>
     </xsl:for-each></table>
     <input type="submit" name="action" value="{$ztxtbutdownload}"/>
     <input type="reset" value="{$ztxtbutreset}"/>
    </form>
    <p><small><xsl:value-of select="$zcopyright"/></small></p>
   </body>
  </html>
 </xsl:template>
</xsl:stylesheet>
