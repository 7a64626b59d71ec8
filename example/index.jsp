<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="fs" uri="/com/fs/taglibs/ctrl" %>
<%
	// The checkbox reads its label from <progid>.xml in the page's default_language.
	request.setAttribute("progid", "example");
	request.setAttribute("default_language", "EN");
%>
<!DOCTYPE html>
<html>
<head><title>Form controls</title></head>
<body>
<form>
<p>Text: <fs:text name="fullname" placeholder="Your name" maxlength="40">Somchai</fs:text></p>
<p>Input: <fs:input name="email" type="email" placeholder="name@example.com"></fs:input></p>
<p>Password: <fs:password name="secret" size="12"></fs:password></p>
<p>Checkbox: <fs:checkbox name="agree" value="Y" caption="I agree">Y</fs:checkbox></p>
<p>Int: <fs:int name="quantity" precision="0">12</fs:int></p>
<p>Money: <fs:money name="amount" decimal="2">1234567.5</fs:money></p>
<p>Calendar: <fs:calendar name="startdate" current="true"> </fs:calendar></p>
<p>Hour: <fs:hour name="starthour" showing="both">09</fs:hour></p>
<p>Minute: <fs:minute name="startminute">30</fs:minute></p>
<p>Time: <fs:time name="starttime" format="short">08:45:00</fs:time></p>
</form>
</body>
</html>
