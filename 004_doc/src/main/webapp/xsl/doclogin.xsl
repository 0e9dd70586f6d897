<?xml version="1.0" encoding="UTF-8"?>
<!-- doclogin.xsl: the sign-on page. Input <Login lang> with an optional Message (error of a
     previous sign-on), UserId, HostNickname, Labels/Label id=DOC1051I (user), DOC1052I (host),
     DOC1098I (language), DOC1099I (password), Languages/Language and Hosts/Host. -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
 <xsl:output method="html" encoding="UTF-8" indent="yes"/>
 <xsl:template match="/Login">
  <html lang="{@lang}">
   <head><meta http-equiv="Content-Type" content="text/html; charset=UTF-8"/><title>Sign on</title></head>
   <body>
    <h1>Sign on</h1>
    <xsl:if test="Message"><p id="message" class="error"><xsl:value-of select="Message"/></p></xsl:if>
    <form id="signon" method="post" action="servlet">
     <input type="hidden" name="cm" value="signonexplicit"/>
     <table>
      <tr><td><label for="userid"><xsl:value-of select="Labels/Label[@id='DOC1051I']"/></label></td>
          <td><input type="text" id="userid" name="userid" value="{UserId}"/></td></tr>
      <tr><td><label for="password"><xsl:value-of select="Labels/Label[@id='DOC1099I']"/></label></td>
          <td><input type="password" id="password" name="password"/></td></tr>
      <tr><td><label for="hostnickname"><xsl:value-of select="Labels/Label[@id='DOC1052I']"/></label></td>
          <td><select id="hostnickname" name="hostnickname">
           <xsl:for-each select="Hosts/Host"><option value="{.}"><xsl:if test="@selected='Y'"><xsl:attribute name="selected">selected</xsl:attribute></xsl:if><xsl:value-of select="."/></option></xsl:for-each>
          </select></td></tr>
      <tr><td><label for="language"><xsl:value-of select="Labels/Label[@id='DOC1098I']"/></label></td>
          <td><select id="language" name="language">
           <xsl:for-each select="Languages/Language"><option value="{.}"><xsl:if test="@selected='Y'"><xsl:attribute name="selected">selected</xsl:attribute></xsl:if><xsl:value-of select="."/></option></xsl:for-each>
          </select></td></tr>
     </table>
     <input type="submit" value="OK"/>
    </form>
   </body>
  </html>
 </xsl:template>
</xsl:stylesheet>
