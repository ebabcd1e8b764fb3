<%@ page contentType="text/html; charset=UTF-8" %><html>
<head><title>No permission</title>
<link rel="stylesheet" type="text/css" href="<%=request.getContextPath()%>/css/admin.css"></head>
<body><div class="errorMsg">You do not have permission to view this page.</div></body>
</html>
