package com.fenvirel.customer.model.remote;

/**
 * Gson model named by GetDataService.getAdminSettings. The app reads the admin settings through
 * WelcomeScreen's and MaintenanceMode's own JSON parsing, so no field is read from it.
 */
public class AdminSettingsResponse {
}
