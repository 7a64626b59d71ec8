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
<div>Text: <fs:text name="fullname" placeholder="Your name" maxlength="40">Somchai</fs:text></div>
<div>Input: <fs:input name="email" type="email" placeholder="name@example.com"></fs:input></div>
<div>Password: <fs:password name="secret" size="12"></fs:password></div>
<div>Checkbox: <fs:checkbox name="agree" value="Y" caption="I agree">Y</fs:checkbox></div>
<div>Int: <fs:int name="quantity" precision="0">12</fs:int></div>
<div>Money: <fs:money name="amount" decimal="2">1234567.5</fs:money></div>
<div>Calendar: <fs:calendar name="startdate" current="true"> </fs:calendar></div>
<div>Hour: <fs:hour name="starthour" showing="both">09</fs:hour></div>
<div>Minute: <fs:minute name="startminute">30</fs:minute></div>
<div>Time: <fs:time name="starttime" format="short">08:45:00</fs:time></div>
</form>
</body>
</html>
