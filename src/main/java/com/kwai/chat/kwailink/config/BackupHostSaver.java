/*
 * Writes one host's backup-host string under backup_host plus the key suffix, where loadHost later
 * rebuilds a ServerProfile from it.
 */
package com.kwai.chat.kwailink.config;

import com.kwai.chat.kwailink.session.ServerProfile;

class BackupHostSaver implements Runnable
{
  final ServerProfile host;
  final String key;
  final IpInfoManager owner;
  
  BackupHostSaver(IpInfoManager owner, String key, ServerProfile host)
  {
    this.owner = owner;
    this.key = key;
    this.host = host;
  }
  
  @Override
  public void run()
  {
    IpInfoManager.writeValue(IpInfoManager.makeKey("backup_host", key), host.toBackupHostString());
  }
}
