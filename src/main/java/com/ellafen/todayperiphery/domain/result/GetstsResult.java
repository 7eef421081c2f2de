package com.ellafen.todayperiphery.domain.result;

public class GetstsResult {
    private int flag;
    private DataBean data;
    public int getFlag() { return flag; }
    public DataBean getData() { return data; }

    public static class DataBean {
        private CredentialsBean credentials;
        public CredentialsBean getCredentials() { return credentials; }

        public static class CredentialsBean {
            private String accessKeyId;
            private String accessKeySecret;
            private String securityToken;
            public String getAccessKeyId() { return accessKeyId; }
            public String getAccessKeySecret() { return accessKeySecret; }
            public String getSecurityToken() { return securityToken; }
        }
    }
}
