/*
 * Stores a backup IP list as a JSON array of each profile's backup-IP string under backup_ip plus
 * the suffix, for loadIpList to read back.
 */
package com.kwai.chat.kwailink.config;

import com.kwai.chat.kwailink.session.ServerProfile;

import java.util.List;

import org.json.JSONArray;

class BackupIpSaver implements Runnable
{
  final List ips;
  final String key;
  final IpInfoManager owner;
  
  BackupIpSaver(IpInfoManager owner, List ips, String key)
  {
    this.owner = owner;
    this.ips = ips;
    this.key = key;
  }
  
  @Override
  public void run()
  {
    JSONArray localJSONArray = new JSONArray();
    for (ServerProfile localServerProfile : (List<ServerProfile>) ips) {
      // Null profiles are skipped, so the stored array can be shorter than the list.
      if (localServerProfile != null) {
        localJSONArray.put(localServerProfile.toBackupIpString());
      }
    }
    IpInfoManager.writeValue(IpInfoManager.makeKey("backup_ip", key), localJSONArray.toString());
  }
}
