<?xml version="1.0" encoding="UTF-8"?>
<!-- docnetworkconfigprocess.xsl: the second page of the network editor
     (DocASFNetworkConfigProcessServlet), shown when connections are to be added. Input: the
     template internals/etc/DocNetworkConfigurationProcess.xml (one Host with an empty Connection
     per type, whose values are the defaults). For each type it shows a<type>addconnections
     blocks of fields named <type>hostnicknameK, the connection fields, <type>newpasswordK
     (scrambled in the browser with the page key aformattedtimestamp), K = 1..count.
     OK carries TXT_BUT_OK (ztxtbutok). -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
 <xsl:output method="html" encoding="UTF-8" indent="yes"/>
 <xsl:param name="ztxtlabnetworktitle" select="'Network configuration'"/>
 <xsl:param name="ztxtbutok" select="'OK'"/>
 <xsl:param name="aformattedtimestamp" select="'0'"/>
 <xsl:param name="aimsaddconnections" select="0"/>
 <xsl:param name="aimsmqaddconnections" select="0"/>
 <xsl:param name="acicsaddconnections" select="0"/>
 <xsl:param name="acicsmqaddconnections" select="0"/>
 <xsl:template match="/">
  <html><head><meta http-equiv="Content-Type" content="text/html; charset=UTF-8"/><title><xsl:value-of select="$ztxtlabnetworktitle"/></title>
    <script type="text/javascript"><![CDATA[
// The new host passwords are scrambled with the page key (aformattedtimestamp) by the page's
// applet, util.DocTalkToServlet.scrambleString (key first); the servlet descrambles them with the same key.
function docScrambleForm(form, key) {
  for (var i = 0; i < form.elements.length; i++) {
    var e = form.elements[i];
    if (e.className == "newpassword" && e.value.length > 0) { e.value = document.applets["doctalk"].scrambleString(key, e.value); }
  }
  return true;
}
]]></script>
  </head>
  <body>
   <applet name="doctalk" code="com.ibm.doc.util.DocTalkToServlet" width="0" height="0"></applet>
   <h1><xsl:value-of select="$ztxtlabnetworktitle"/></h1>
   <form id="networkprocess" method="post" action="DocASFNetworkConfigProcessServlet" onsubmit="return docScrambleForm(this, '{$aformattedtimestamp}')">
    <xsl:call-template name="ims"><xsl:with-param name="k" select="1"/><xsl:with-param name="max" select="number($aimsaddconnections)"/></xsl:call-template>
    <xsl:call-template name="imsmq"><xsl:with-param name="k" select="1"/><xsl:with-param name="max" select="number($aimsmqaddconnections)"/></xsl:call-template>
    <xsl:call-template name="cics"><xsl:with-param name="k" select="1"/><xsl:with-param name="max" select="number($acicsaddconnections)"/></xsl:call-template>
    <xsl:call-template name="cicsmq"><xsl:with-param name="k" select="1"/><xsl:with-param name="max" select="number($acicsmqaddconnections)"/></xsl:call-template>
    <p><input type="submit" name="action" value="{$ztxtbutok}"/></p>
   </form>
  </body></html>
 </xsl:template>
 <xsl:template name="ims"><xsl:param name="k"/><xsl:param name="max"/>
  <xsl:if test="$k &lt;= $max">
   <xsl:variable name="c" select="(//Connection[@type='IMS'])[1]"/>
   <h2>IMS <xsl:value-of select="$k"/></h2>
   <table class="connection ims">
    <tr><td>Host nickname</td><td><input type="text" name="imshostnickname{$k}" value=""/></td></tr>
    <tr><td>conversational</td><td><input type="checkbox" name="imsconversational{$k}" value="Y"/></td></tr>
    <tr><td>IMSName</td><td><input type="text" name="imsname{$k}" value="{normalize-space($c/IMSName)}"/></td></tr>
    <tr><td>PortNumber</td><td><input type="text" name="imsportnumber{$k}" value="{normalize-space($c/PortNumber)}"/></td></tr>
    <tr><td>DataStoreName</td><td><input type="text" name="imsdatastorename{$k}" value="{normalize-space($c/DataStoreName)}"/></td></tr>
    <tr><td>XCodePrefix</td><td><input type="text" name="imsxcodeprefix{$k}" value="{normalize-space($c/XCodePrefix)}"/></td></tr>
    <tr><td>XCode</td><td><input type="text" name="imsxcode{$k}" value="{normalize-space($c/XCode)}"/></td></tr>
    <tr><td>UserId</td><td><input type="text" name="imsuserid{$k}" value="{normalize-space($c/UserId)}"/></td></tr>
    <tr><td>Password</td><td><input type="password" class="newpassword" name="imsnewpassword{$k}" value=""/></td></tr>
   </table>
   <xsl:call-template name="ims"><xsl:with-param name="k" select="$k + 1"/><xsl:with-param name="max" select="$max"/></xsl:call-template>
  </xsl:if>
 </xsl:template>
 <xsl:template name="imsmq"><xsl:param name="k"/><xsl:param name="max"/>
  <xsl:if test="$k &lt;= $max">
   <xsl:variable name="c" select="(//Connection[@type='IMSMQ'])[1]"/>
   <h2>IMSMQ <xsl:value-of select="$k"/></h2>
   <table class="connection imsmq">
    <tr><td>Host nickname</td><td><input type="text" name="imsmqhostnickname{$k}" value=""/></td></tr>
    <tr><td>conversational</td><td><input type="checkbox" name="imsmqconversational{$k}" value="Y"/></td></tr>
    <tr><td>HostQueueMgr</td><td><input type="text" name="imsmqhostqueuemanager{$k}" value="{normalize-space($c/HostQueueMgr)}"/></td></tr>
    <tr><td>HostReplyQueue</td><td><input type="text" name="imsmqhostreplyqueue{$k}" value="{normalize-space($c/HostReplyQueue)}"/></td></tr>
    <tr><td>QueueManager</td><td><input type="text" name="imsmqqueuemanager{$k}" value="{normalize-space($c/QueueManager)}"/></td></tr>
    <tr><td>ServerInQueue</td><td><input type="text" name="imsmqserverinqueue{$k}" value="{normalize-space($c/ServerInQueue)}"/></td></tr>
    <tr><td>ServerOutQueue</td><td><input type="text" name="imsmqserveroutqueue{$k}" value="{normalize-space($c/ServerOutQueue)}"/></td></tr>
    <tr><td>XCodePrefix</td><td><input type="text" name="imsmqxcodeprefix{$k}" value="{normalize-space($c/XCodePrefix)}"/></td></tr>
    <tr><td>XCode</td><td><input type="text" name="imsmqxcode{$k}" value="{normalize-space($c/XCode)}"/></td></tr>
    <tr><td>MQWaitInt</td><td><input type="text" name="imsmqwaitint{$k}" value="{normalize-space($c/MQWaitInt)}"/></td></tr>
    <tr><td>UserId</td><td><input type="text" name="imsmquserid{$k}" value="{normalize-space($c/UserId)}"/></td></tr>
    <tr><td>Password</td><td><input type="password" class="newpassword" name="imsmqnewpassword{$k}" value=""/></td></tr>
   </table>
   <xsl:call-template name="imsmq"><xsl:with-param name="k" select="$k + 1"/><xsl:with-param name="max" select="$max"/></xsl:call-template>
  </xsl:if>
 </xsl:template>
 <xsl:template name="cics"><xsl:param name="k"/><xsl:param name="max"/>
  <xsl:if test="$k &lt;= $max">
   <xsl:variable name="c" select="(//Connection[@type='CICS'])[1]"/>
   <h2>CICS <xsl:value-of select="$k"/></h2>
   <table class="connection cics">
    <tr><td>Host nickname</td><td><input type="text" name="cicshostnickname{$k}" value=""/></td></tr>
    <tr><td>URL</td><td><input type="text" name="cicsurl{$k}" value="{normalize-space($c/URL)}"/></td></tr>
    <tr><td>CICSServer</td><td><input type="text" name="cicsserver{$k}" value="{normalize-space($c/CICSServer)}"/></td></tr>
    <tr><td>Program</td><td><input type="text" name="cicsprogram{$k}" value="{normalize-space($c/Program)}"/></td></tr>
    <tr><td>UserId</td><td><input type="text" name="cicsuserid{$k}" value="{normalize-space($c/UserId)}"/></td></tr>
    <tr><td>Password</td><td><input type="password" class="newpassword" name="cicsnewpassword{$k}" value=""/></td></tr>
   </table>
   <xsl:call-template name="cics"><xsl:with-param name="k" select="$k + 1"/><xsl:with-param name="max" select="$max"/></xsl:call-template>
  </xsl:if>
 </xsl:template>
 <xsl:template name="cicsmq"><xsl:param name="k"/><xsl:param name="max"/>
  <xsl:if test="$k &lt;= $max">
   <xsl:variable name="c" select="(//Connection[@type='CICSMQ'])[1]"/>
   <h2>CICSMQ <xsl:value-of select="$k"/></h2>
   <table class="connection cicsmq">
    <tr><td>Host nickname</td><td><input type="text" name="cicsmqhostnickname{$k}" value=""/></td></tr>
    <tr><td>HostQueueMgr</td><td><input type="text" name="cicsmqhostqueuemanager{$k}" value="{normalize-space($c/HostQueueMgr)}"/></td></tr>
    <tr><td>HostReplyQueue</td><td><input type="text" name="cicsmqhostreplyqueue{$k}" value="{normalize-space($c/HostReplyQueue)}"/></td></tr>
    <tr><td>QueueManager</td><td><input type="text" name="cicsmqqueuemanager{$k}" value="{normalize-space($c/QueueManager)}"/></td></tr>
    <tr><td>ServerInQueue</td><td><input type="text" name="cicsmqserverinqueue{$k}" value="{normalize-space($c/ServerInQueue)}"/></td></tr>
    <tr><td>ServerOutQueue</td><td><input type="text" name="cicsmqserveroutqueue{$k}" value="{normalize-space($c/ServerOutQueue)}"/></td></tr>
    <tr><td>Program</td><td><input type="text" name="cicsmqprogram{$k}" value="{normalize-space($c/Program)}"/></td></tr>
    <tr><td>MQWaitInt</td><td><input type="text" name="cicsmqwaitint{$k}" value="{normalize-space($c/MQWaitInt)}"/></td></tr>
    <tr><td>UserId</td><td><input type="text" name="cicsmquserid{$k}" value="{normalize-space($c/UserId)}"/></td></tr>
    <tr><td>Password</td><td><input type="password" class="newpassword" name="cicsmqnewpassword{$k}" value=""/></td></tr>
   </table>
   <xsl:call-template name="cicsmq"><xsl:with-param name="k" select="$k + 1"/><xsl:with-param name="max" select="$max"/></xsl:call-template>
  </xsl:if>
 </xsl:template>
</xsl:stylesheet>
