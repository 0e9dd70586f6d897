<?xml version="1.0" encoding="UTF-8"?>
<!-- docstatus.xsl: the administrator's status page. Input <Status lang> with the caller
     (SessionId, RemoteUser, RemoteHost), Labels/Label (DOC1050I..DOC1098I), Server (operating
     system, web server, JVM, servlet API), Servlet/Parameter name= and Sessions (Session elements with ID, UserID, Language,
     HostNickName, LastAccess, ErrorStatus, ObjectCount, ActiveObject). Each session can be deleted with cm=deletesession. -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
 <xsl:output method="html" encoding="UTF-8" indent="yes"/>
 <xsl:variable name="sid" select="/Status/SessionId"/>
 <xsl:template name="label"><xsl:param name="id"/><xsl:value-of select="/Status/Labels/Label[@id=$id]"/></xsl:template>
 <xsl:template match="/Status">
  <html lang="{@lang}">
   <head><meta http-equiv="Content-Type" content="text/html; charset=UTF-8"/>
    <title><xsl:call-template name="label"><xsl:with-param name="id" select="'DOC1080I'"/></xsl:call-template></title></head>
   <body>
    <h1><xsl:call-template name="label"><xsl:with-param name="id" select="'DOC1080I'"/></xsl:call-template></h1>
    <table id="caller">
     <tr><th><xsl:call-template name="label"><xsl:with-param name="id" select="'DOC1094I'"/></xsl:call-template></th><td><xsl:value-of select="SessionId"/></td></tr>
     <tr><th><xsl:call-template name="label"><xsl:with-param name="id" select="'DOC1092I'"/></xsl:call-template></th><td><xsl:value-of select="RemoteUser"/></td></tr>
     <tr><th><xsl:call-template name="label"><xsl:with-param name="id" select="'DOC1091I'"/></xsl:call-template></th><td><xsl:value-of select="RemoteHost"/></td></tr>
    </table>
    <h2><xsl:call-template name="label"><xsl:with-param name="id" select="'DOC1082I'"/></xsl:call-template></h2>
    <table id="server">
     <tr><th><xsl:call-template name="label"><xsl:with-param name="id" select="'DOC1087I'"/></xsl:call-template></th><td><xsl:value-of select="Server/OperatingSystem"/></td></tr>
     <tr><th><xsl:call-template name="label"><xsl:with-param name="id" select="'DOC1088I'"/></xsl:call-template></th><td><xsl:value-of select="Server/WebServer"/></td></tr>
     <tr><th><xsl:call-template name="label"><xsl:with-param name="id" select="'DOC1089I'"/></xsl:call-template></th><td><xsl:value-of select="Server/JavaVirtualMachine"/></td></tr>
     <tr><th><xsl:call-template name="label"><xsl:with-param name="id" select="'DOC1090I'"/></xsl:call-template></th><td><xsl:value-of select="Server/ServletAPI"/></td></tr>
    </table>
    <h2><xsl:call-template name="label"><xsl:with-param name="id" select="'DOC1083I'"/></xsl:call-template></h2>
    <table id="servlet"><xsl:for-each select="Servlet/Parameter"><tr><th><xsl:value-of select="@name"/></th><td><xsl:value-of select="."/></td></tr></xsl:for-each></table>
    <h2><xsl:call-template name="label"><xsl:with-param name="id" select="'DOC1093I'"/></xsl:call-template></h2>
    <xsl:apply-templates select="Sessions"/>
   </body>
  </html>
 </xsl:template>
 <xsl:template match="Sessions">
  <table id="sessions" border="1">
   <xsl:for-each select="*">
    <tr>
     <xsl:for-each select="@*|*"><td title="{name()}"><xsl:value-of select="."/></td></xsl:for-each>
     <td><a class="delete" href="servlet?cm=deletesession&amp;sessionid={ID}&amp;deletor={$sid}"><xsl:call-template name="label"><xsl:with-param name="id" select="'DOC1078I'"/></xsl:call-template></a></td>
    </tr>
   </xsl:for-each>
  </table>
 </xsl:template>
</xsl:stylesheet>
