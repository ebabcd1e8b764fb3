<%@ page contentType="text/html; charset=UTF-8" import="com.syam.usercontrol.UserControlDAO,com.syam.utils.StringUtil" %><%
// Log in: checks the user name and password against the console's users.
String userName = request.getParameter("username");
String msg = "";
if (request.getParameter("login") != null) {
    if (userName == null || "".equals(userName.trim())) {
        msg = "Please enter a user name.";
    } else if (!UserControlDAO.getInstance().isValidUser(userName.trim(), request.getParameter("password"))) {
        msg = "Invalid user name or password.";
    } else {
        session.setAttribute("username", userName.trim());
        response.sendRedirect(request.getContextPath() + "/managed_systems.jsp");
        return;
    }
}
%><html>
<head><title>SyAM Management Console - Log in</title>
<link rel="stylesheet" type="text/css" href="<%=request.getContextPath()%>/css/admin.css"></head>
<body>
<form action="<%=request.getContextPath()%>/login.jsp" method="post">
<div class="errorMsg"><%=msg%></div>
<table>
<tr><td>User name</td><td><input type="text" name="username" value="<%=StringUtil.getHtmlSafeValue(userName)%>"></td></tr>
<tr><td>Password</td><td><input type="password" name="password"></td></tr>
<tr><td></td><td><input type="submit" name="login" value="Log in"></td></tr>
</table>
</form>
</body>
</html>
