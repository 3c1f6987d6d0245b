/*
 * Gson model of the update answer: a code and a data block whose flags, update log, two download
 * URLs and versioncode feed the update dialog and the APK file name.
 */
package com.android.btgame.model;

public class UpdateInfo {
    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Gson leaves an absent int at 0, so a missing is_update or is_force reads as 0.
         */
        private int is_update;
        private int is_force;
        private String update_log;
        private String downlurl;
        private String backupurl;
        private int versioncode;

        public int getIs_update() {
            return is_update;
        }

        public int getIs_force() {
            return is_force;
        }

        public String getUpdate_log() {
            return update_log;
        }

        public String getDownlurl() {
            return downlurl;
        }

        public String getBackupurl() {
            return backupurl;
        }

        public int getVersioncode() {
            return versioncode;
        }
    }
}
