#!/usr/bin/env python3
# writes src/main/AndroidManifest.xml from components.py's list.
import subprocess, os
os.chdir(os.path.join(os.path.dirname(os.path.abspath(__file__)), '..', '..'))
rows = [l.split('\t') for l in subprocess.check_output(['python3', 'build/dev/components.py'], text=True).splitlines()]
import importlib.util
spec = importlib.util.spec_from_file_location('fit', 'build/fit.py'); fit = importlib.util.module_from_spec(spec); spec.loader.exec_module(fit)
import re
def creatable(path, fq):
    """Android makes a manifest receiver with its public no-argument constructor; one that the code builds
    with arguments (or a private singleton) is registered at run time and stays out of the manifest"""
    src = open(path, encoding='utf-8', errors='replace').read()
    name = fq.rsplit('.', 1)[-1]
    ctors = re.findall(r'(?:^|[\s;{}])((?:public|protected|private)?\s*)' + name + r'\s*\(([^)]*)\)\s*(?:throws[^{]*)?\{', src)
    if not ctors:
        return re.search(r'public\s+(?:final\s+|abstract\s+)*class\s+' + name + r'\b', src) is not None
    return any(m.strip() == 'public' and not a.strip() for m, a in ctors)
rows = [(k, fq) for k, fq, ab, p in rows if not ab and not fit.forced(p.split('/')[0] if p.startswith('stubs') else 'src/main/java', p.split('src/main/java/')[-1])
        and (k != 'receiver' or creatable(p, fq))]
PROVIDERS = {  # authority, FileProvider paths
 'com.kwai.chat.components.utils.InstallFileProvider': ('com.kwai.sogame.fileProvider', 'provider_paths'),
 'com.kwai.opensdk.share.FileProvider': ('com.kwai.sogame.kwai.share.fileprovider', 'provider_paths'),
 'com.ixderia.sgsdk.adsdk.TGSDKADVungleFileProvider': ('com.kwai.sogame.vungle.fileprovider', 'ad_provider_paths'),
 'com.kwai.chat.components.statistics.dao.StatisticsContentProvider': ('com.kwai.chat.components.statistics.dao.StatisticsContentProvider', None),
 'com.kwai.chat.components.mydownloadmanager.MyDownloadProvider': ('com.kwai.chat.components.mydownloadmanager.downloads', None),
}
L = ['<?xml version="1.0" encoding="utf-8"?>',
     '<manifest xmlns:android="http://schemas.android.com/apk/res/android"',
     '    package="com.kwai.sogame"', '    android:versionCode="1"', '    android:versionName="1.0">', '',
     '    <uses-sdk android:minSdkVersion="21" android:targetSdkVersion="28" />', '',
     '    <uses-permission android:name="android.permission.INTERNET" />',
     '    <uses-permission android:name="android.permission.ACCESS_NETWORK_STATE" />',
     '    <uses-permission android:name="android.permission.ACCESS_WIFI_STATE" />',
     '    <uses-permission android:name="android.permission.WRITE_EXTERNAL_STORAGE" />',
     '    <uses-permission android:name="android.permission.READ_EXTERNAL_STORAGE" />',
     '    <uses-permission android:name="android.permission.CAMERA" />',
     '    <uses-permission android:name="android.permission.RECORD_AUDIO" />',
     '    <uses-permission android:name="android.permission.VIBRATE" />',
     '    <uses-permission android:name="android.permission.WAKE_LOCK" />',
     '    <uses-permission android:name="android.permission.RECEIVE_BOOT_COMPLETED" />',
     '    <uses-permission android:name="android.permission.REQUEST_INSTALL_PACKAGES" />',
     # the receivers that the app registers for its own processes' broadcasts ask for it below Android 13
     '    <permission android:name="com.kwai.sogame.DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION" android:protectionLevel="signature" />',
     '    <uses-permission android:name="com.kwai.sogame.DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION" />', '',
     '    <application',
     '        android:name="com.kwai.sogame.application.MyApplication"',
     '        android:allowBackup="false"',
     '        android:label="@string/app_name"',
     '        android:theme="@style/AppTheme">']
MAIN = 'com.kwai.sogame.combus.launch.SogameMainActivity'
# replies from other apps arrive there (WeChat, the Kwai app)
EXPORTED = {'com.kwai.chat.components.login.wechat.BaseWxEntryActivity', 'com.kwai.opensdk.share.HandlerRouteActivity'}
# a service that ends its own process when done (exitProcess) runs in a process of its own
OWN_PROCESS = {'com.kwai.sogame.camera.util.HardwareEncodeTestService': ':encodetest'}
# a screen that takes a second start as a new intent while it shows (onNewIntent): BaseChatMultiGameAcitivity's
# onNewIntent hands the intent to handleIntent, and ChatRoomDrawGuessActivity's handleIntent starts a fresh picture
# list for each intent; its room's updates and heartbeats may each start it before it has come up. The appeal
# screen is started by each live screen that gets the lock event (BaseFragmentActivity, BaseActivity), and its
# instances all take the appeal's events (MessageEvent: each asks for a captcha and switches its fragments): one
LAUNCH_MODES = {'com.kwai.sogame.subbus.chatroom.multigame.drawgame.ChatRoomDrawGuessActivity': 'singleTop',
                'com.kwai.sogame.combus.antispam.AppealActivity': 'singleTop'}
# links of the app's own scheme (JumpConst.JUMP_SCHEME, sogame://...: the notifications' taps, which
# IntentHelper.createClickPendingIntent makes an intent of that link for the app's package alone, and other apps'
# links) open the screen that hands them on to the main screen
SCHEME_FILTERS = {'com.kwai.sogame.combus.jump.JumpActivity': 'sogame'}
# a receiver of a system broadcast (the app asks for RECEIVE_BOOT_COMPLETED for the first; the second takes the
# connectivity change that its onReceive checks for, and nothing registers it at run time)
SYSTEM_ACTIONS = {'com.kwai.chat.kwailink.receiver.AutoBootKwaiLinkServiceReceiver': 'android.intent.action.BOOT_COMPLETED',
                  'com.kwai.sogame.combus.downloadmanager.AppDownloadManagerReceiver': 'android.net.conn.CONNECTIVITY_CHANGE'}
for kind, fq in sorted(rows, key=lambda r: ('activity', 'service', 'receiver', 'provider').index(r[0])):
    if kind == 'activity' and fq == MAIN:
        L += [f'        <activity android:name="{fq}" android:exported="true">',
              '            <intent-filter>', '                <action android:name="android.intent.action.MAIN" />',
              '                <category android:name="android.intent.category.LAUNCHER" />', '            </intent-filter>',
              # the code opens it by its own action (JumpLauncher, JumpManager, OpenNativeHandler)
              '            <intent-filter>', '                <action android:name="com.kwai.sogame.intent.ACTION_MAIN" />',
              '                <category android:name="android.intent.category.DEFAULT" />', '            </intent-filter>',
              '        </activity>']
    elif kind == 'provider':
        auth, paths = PROVIDERS[fq]
        if paths:
            L += [f'        <provider android:name="{fq}" android:authorities="{auth}" android:exported="false" android:grantUriPermissions="true">',
                  f'            <meta-data android:name="android.support.FILE_PROVIDER_PATHS" android:resource="@xml/{paths}" />',
                  '        </provider>']
        else:
            L.append(f'        <provider android:name="{fq}" android:authorities="{auth}" android:exported="false" />')
    else:
        process = f' android:process="{OWN_PROCESS[fq]}"' if fq in OWN_PROCESS else ''
        process += f' android:launchMode="{LAUNCH_MODES[fq]}"' if fq in LAUNCH_MODES else ''
        if fq in SCHEME_FILTERS:
            L += [f'        <{kind} android:name="{fq}" android:exported="true">',
                  '            <intent-filter>', '                <action android:name="android.intent.action.VIEW" />',
                  '                <category android:name="android.intent.category.DEFAULT" />',
                  '                <category android:name="android.intent.category.BROWSABLE" />',
                  f'                <data android:scheme="{SCHEME_FILTERS[fq]}" />', '            </intent-filter>',
                  f'        </{kind}>']
        elif fq in SYSTEM_ACTIONS:
            L += [f'        <{kind} android:name="{fq}" android:exported="true">',
                  '            <intent-filter>', f'                <action android:name="{SYSTEM_ACTIONS[fq]}" />', '            </intent-filter>',
                  f'        </{kind}>']
        else:
            L.append(f'        <{kind} android:name="{fq}"{process} android:exported="{str(fq in EXPORTED).lower()}" />')
L += ['    </application>', '</manifest>']
open('src/main/AndroidManifest.xml', 'w').write('\n'.join(L) + '\n')
print(len(rows), 'components')
