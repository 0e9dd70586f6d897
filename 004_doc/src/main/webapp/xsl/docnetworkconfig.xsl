<?xml version="1.0" encoding="UTF-8"?>
<!-- docnetworkconfig.xsl: the network configuration editor (DocASFNetworkConfigServlet). Input: DocNetworkConfiguration.xml (Timeout, Threshold, UseSessionUserId, Host nickname= with Connection type= conversational= and its fields).
     Fields per connection type (cics, cicsmq, ims, imsmq) and connection number N: <type>hostnicknameN,
     <type>hostnicknamestoredN, the connection fields, <type>changepasswordN, <type>newpasswordN
     (scrambled in the browser with the page key aformattedtimestamp), <type>removeconnectionN;
     per type <type>numberofconnections and <type>addconnection; and timeout, threshold,
     usesessionuseridenabled, customername, comment. OK carries TXT_BUT_OK (ztxtbutok). -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
 <xsl:output method="html" encoding="UTF-8" indent="yes"/>
 <xsl:param name="ztxtlabnetworktitle" select="'Network configuration'"/>
 <xsl:param name="ztxtbutok" select="'OK'"/>
 <xsl:param name="ztxtbutreset" select="'Reset'"/>
 <xsl:param name="aformattedtimestamp" select="'0'"/>
 <xsl:param name="ahnptxtencrypted"/>
 <xsl:param name="zcopyright"/>
 <xsl:template match="/DocNetworkConfiguration">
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
   <form id="network" method="post" action="DocASFNetworkConfigServlet" onsubmit="return docScrambleForm(this, '{$aformattedtimestamp}')">
    <table>
     <tr><td>Timeout</td><td><input type="text" name="timeout" value="{normalize-space(//Timeout)}"/></td></tr>
     <tr><td>Threshold</td><td><input type="text" name="threshold" value="{normalize-space(//Threshold)}"/></td></tr>
     <tr><td>UseSessionUserId</td><td><input type="checkbox" name="usesessionuseridenabled" value="Y"><xsl:if test="//UseSessionUserId/@enable='Y'"><xsl:attribute name="checked">checked</xsl:attribute></xsl:if></input></td></tr>
     <tr><td>hnp.txt encrypted</td><td><xsl:value-of select="$ahnptxtencrypted"/></td></tr>
    </table>
    <h2>IMS</h2>
    <input type="hidden" name="imsnumberofconnections" value="{count(Host/Connection[@type='IMS'])}"/>
    <xsl:for-each select="Host/Connection[@type='IMS']">
     <xsl:variable name="n" select="position()"/>
     <table class="connection ims">
      <tr><td>Host nickname</td><td><input type="text" name="imshostnickname{$n}" value="{../@nickname}"/><input type="hidden" name="imshostnicknamestored{$n}" value="{../@nickname}"/></td></tr>
      <tr><td>conversational</td><td><input type="checkbox" name="imsconversational{$n}" value="Y"><xsl:if test="@conversational='Y'"><xsl:attribute name="checked">checked</xsl:attribute></xsl:if></input></td></tr>
      <tr><td>IMSName</td><td><input type="text" name="imsname{$n}" value="{normalize-space(IMSName)}"/></td></tr>
      <tr><td>PortNumber</td><td><input type="text" name="imsportnumber{$n}" value="{normalize-space(PortNumber)}"/></td></tr>
      <tr><td>DataStoreName</td><td><input type="text" name="imsdatastorename{$n}" value="{normalize-space(DataStoreName)}"/></td></tr>
      <tr><td>XCodePrefix</td><td><input type="text" name="imsxcodeprefix{$n}" value="{normalize-space(XCodePrefix)}"/></td></tr>
      <tr><td>XCode</td><td><input type="text" name="imsxcode{$n}" value="{normalize-space(XCode)}"/></td></tr>
      <tr><td>UserId</td><td><input type="text" name="imsuserid{$n}" value="{normalize-space(UserId)}"/></td></tr>
      <tr><td>Change password</td><td><input type="checkbox" name="imschangepassword{$n}" value="Y"/> <input type="password" class="newpassword" name="imsnewpassword{$n}" value=""/></td></tr>
      <tr><td>Remove</td><td><input type="checkbox" name="imsremoveconnection{$n}" value="Y"/></td></tr>
     </table>
    </xsl:for-each>
    <p>Add connections: <input type="text" name="imsaddconnection" value="0" size="2"/></p>
    <h2>IMSMQ</h2>
    <input type="hidden" name="imsmqnumberofconnections" value="{count(Host/Connection[@type='IMSMQ'])}"/>
    <xsl:for-each select="Host/Connection[@type='IMSMQ']">
     <xsl:variable name="n" select="position()"/>
     <table class="connection imsmq">
      <tr><td>Host nickname</td><td><input type="text" name="imsmqhostnickname{$n}" value="{../@nickname}"/><input type="hidden" name="imsmqhostnicknamestored{$n}" value="{../@nickname}"/></td></tr>
      <tr><td>conversational</td><td><input type="checkbox" name="imsmqconversational{$n}" value="Y"><xsl:if test="@conversational='Y'"><xsl:attribute name="checked">checked</xsl:attribute></xsl:if></input></td></tr>
      <tr><td>HostQueueMgr</td><td><input type="text" name="imsmqhostqueuemanager{$n}" value="{normalize-space(HostQueueMgr)}"/></td></tr>
      <tr><td>HostReplyQueue</td><td><input type="text" name="imsmqhostreplyqueue{$n}" value="{normalize-space(HostReplyQueue)}"/></td></tr>
      <tr><td>QueueManager</td><td><input type="text" name="imsmqqueuemanager{$n}" value="{normalize-space(QueueManager)}"/></td></tr>
      <tr><td>ServerInQueue</td><td><input type="text" name="imsmqserverinqueue{$n}" value="{normalize-space(ServerInQueue)}"/></td></tr>
      <tr><td>ServerOutQueue</td><td><input type="text" name="imsmqserveroutqueue{$n}" value="{normalize-space(ServerOutQueue)}"/></td></tr>
      <tr><td>XCodePrefix</td><td><input type="text" name="imsmqxcodeprefix{$n}" value="{normalize-space(XCodePrefix)}"/></td></tr>
      <tr><td>XCode</td><td><input type="text" name="imsmqxcode{$n}" value="{normalize-space(XCode)}"/></td></tr>
      <tr><td>MQWaitInt</td><td><input type="text" name="imsmqwaitint{$n}" value="{normalize-space(MQWaitInt)}"/></td></tr>
      <tr><td>UserId</td><td><input type="text" name="imsmquserid{$n}" value="{normalize-space(UserId)}"/></td></tr>
      <tr><td>Change password</td><td><input type="checkbox" name="imsmqchangepassword{$n}" value="Y"/> <input type="password" class="newpassword" name="imsmqnewpassword{$n}" value=""/></td></tr>
      <tr><td>Remove</td><td><input type="checkbox" name="imsmqremoveconnection{$n}" value="Y"/></td></tr>
     </table>
    </xsl:for-each>
    <p>Add connections: <input type="text" name="imsmqaddconnection" value="0" size="2"/></p>
    <h2>CICS</h2>
    <input type="hidden" name="cicsnumberofconnections" value="{count(Host/Connection[@type='CICS'])}"/>
    <xsl:for-each select="Host/Connection[@type='CICS']">
     <xsl:variable name="n" select="position()"/>
     <table class="connection cics">
      <tr><td>Host nickname</td><td><input type="text" name="cicshostnickname{$n}" value="{../@nickname}"/><input type="hidden" name="cicshostnicknamestored{$n}" value="{../@nickname}"/></td></tr>
      <tr><td>URL</td><td><input type="text" name="cicsurl{$n}" value="{normalize-space(URL)}"/></td></tr>
      <tr><td>CICSServer</td><td><input type="text" name="cicsserver{$n}" value="{normalize-space(CICSServer)}"/></td></tr>
      <tr><td>Program</td><td><input type="text" name="cicsprogram{$n}" value="{normalize-space(Program)}"/></td></tr>
      <tr><td>UserId</td><td><input type="text" name="cicsuserid{$n}" value="{normalize-space(UserId)}"/></td></tr>
      <tr><td>Change password</td><td><input type="checkbox" name="cicschangepassword{$n}" value="Y"/> <input type="password" class="newpassword" name="cicsnewpassword{$n}" value=""/></td></tr>
      <tr><td>Remove</td><td><input type="checkbox" name="cicsremoveconnection{$n}" value="Y"/></td></tr>
     </table>
    </xsl:for-each>
    <p>Add connections: <input type="text" name="cicsaddconnection" value="0" size="2"/></p>
    <h2>CICSMQ</h2>
    <input type="hidden" name="cicsmqnumberofconnections" value="{count(Host/Connection[@type='CICSMQ'])}"/>
    <xsl:for-each select="Host/Connection[@type='CICSMQ']">
     <xsl:variable name="n" select="position()"/>
     <table class="connection cicsmq">
      <tr><td>Host nickname</td><td><input type="text" name="cicsmqhostnickname{$n}" value="{../@nickname}"/><input type="hidden" name="cicsmqhostnicknamestored{$n}" value="{../@nickname}"/></td></tr>
      <tr><td>HostQueueMgr</td><td><input type="text" name="cicsmqhostqueuemanager{$n}" value="{normalize-space(HostQueueMgr)}"/></td></tr>
      <tr><td>HostReplyQueue</td><td><input type="text" name="cicsmqhostreplyqueue{$n}" value="{normalize-space(HostReplyQueue)}"/></td></tr>
      <tr><td>QueueManager</td><td><input type="text" name="cicsmqqueuemanager{$n}" value="{normalize-space(QueueManager)}"/></td></tr>
      <tr><td>ServerInQueue</td><td><input type="text" name="cicsmqserverinqueue{$n}" value="{normalize-space(ServerInQueue)}"/></td></tr>
      <tr><td>ServerOutQueue</td><td><input type="text" name="cicsmqserveroutqueue{$n}" value="{normalize-space(ServerOutQueue)}"/></td></tr>
      <tr><td>Program</td><td><input type="text" name="cicsmqprogram{$n}" value="{normalize-space(Program)}"/></td></tr>
      <tr><td>MQWaitInt</td><td><input type="text" name="cicsmqwaitint{$n}" value="{normalize-space(MQWaitInt)}"/></td></tr>
      <tr><td>UserId</td><td><input type="text" name="cicsmquserid{$n}" value="{normalize-space(UserId)}"/></td></tr>
      <tr><td>Change password</td><td><input type="checkbox" name="cicsmqchangepassword{$n}" value="Y"/> <input type="password" class="newpassword" name="cicsmqnewpassword{$n}" value=""/></td></tr>
      <tr><td>Remove</td><td><input type="checkbox" name="cicsmqremoveconnection{$n}" value="Y"/></td></tr>
     </table>
    </xsl:for-each>
    <p>Add connections: <input type="text" name="cicsmqaddconnection" value="0" size="2"/></p>
    <table>
     <tr><td>CustomerName</td><td><input type="text" name="customername" value="{normalize-space(//CustomerName)}"/></td></tr>
     <tr><td>Comment</td><td><input type="text" name="comment" value="{normalize-space(//Comment)}"/></td></tr>
    </table>
    <p><input type="submit" name="action" value="{$ztxtbutok}"/> <input type="reset" value="{$ztxtbutreset}"/></p>
   </form>
   <p><small><xsl:value-of select="$zcopyright"/></small></p>
  </body></html>
 </xsl:template>
</xsl:stylesheet>
