// Stand-in for the GarleLio SDK's privacy controller (com.garlelio.absdk, not served by any registry): the app's rules on device data.
package com.garlelio.absdk;

import java.util.List;

public final class CustomController {
    private static final CustomController INSTANCE = new CustomController();
    private Controller controller = new Controller() {
    };

    public static CustomController getInstance() {
        return INSTANCE;
    }

    public void setCustomController(Controller controller) {
        this.controller = controller;
    }

    public Controller getCustomController() {
        return controller;
    }

    public static final class CustomLocation {
        public final double latitude;
        public final double longitude;

        public CustomLocation(double latitude, double longitude) {
            this.latitude = latitude;
            this.longitude = longitude;
        }
    }

    public abstract static class Controller {
        public boolean canReadBootId() { return true; }
        public boolean canReadInstalledPackages() { return true; }
        public boolean canReadLocation() { return true; }
        public boolean canReadNearbyWifiList() { return true; }
        public boolean canRecordAudio() { return true; }
        public boolean canUseAndroidId() { return true; }
        public boolean canUseGaid() { return true; }
        public boolean canUseMacAddress() { return true; }
        public boolean canUseNetworkState() { return true; }
        public boolean canUseOaid() { return true; }
        public boolean canUsePhoneState() { return true; }
        public boolean canUseSensor() { return true; }
        public boolean canUseSimOperator() { return true; }
        public boolean canUseStoragePermission() { return true; }
        public String getAndroidId() { return null; }
        public String getGaid() { return null; }
        public String getImei() { return null; }
        public String[] getImeis() { return null; }
        public List<String> getInstalledPackages() { return null; }
        public CustomLocation getLocation() { return null; }
        public String getMacAddress() { return null; }
        public String getOaid() { return null; }
        public String getSimOperatorCode() { return null; }
        public String getSimOperatorName() { return null; }
    }
}
