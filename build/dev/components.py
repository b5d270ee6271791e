#!/usr/bin/env python3
# Lists the app's activities/services/receivers/providers: classes whose ancestry (through the project's
# sources) reaches an Android component base class. Output: kind<TAB>fqcn<TAB>abstract
import os, re, sys, collections
os.chdir(os.path.join(os.path.dirname(os.path.abspath(__file__)), '..', '..'))
classes = {}  # fqn -> (super fqn or simple, abstract, file)
ext_supers = collections.Counter()
for root in ('src/main/java', 'stubs'):
    for d, _, fs in os.walk(root):
        for f in fs:
            if not f.endswith('.java'): continue
            p = os.path.join(d, f)
            s = open(p, errors='replace').read()
            s2 = re.sub(r'/\*.*?\*/|//[^\n]*', '', s, flags=re.S)
            m = re.search(r'^\s*package\s+([\w.]+)', s2, re.M)
            pkg = m.group(1) if m else ''
            imports = {i.split('.')[-1]: i for i in re.findall(r'^\s*import\s+([\w.]+)\s*;', s2, re.M)}
            for cm in re.finditer(r'^((?:public|protected|private|static|final|abstract|\s)*)class\s+(\w+)(?:<[^{]*?>)?\s+extends\s+([\w.]+)', s2, re.M):
                mods, name, sup = cm.groups()
                if cm.start() > 0 and s2[:cm.start()].count('{') > s2[:cm.start()].count('}'):
                    continue  # nested: skip
                if '.' in sup: fq = sup
                elif sup in imports: fq = imports[sup]
                else: fq = pkg + '.' + sup
                classes[pkg + '.' + name] = (fq, 'abstract' in mods, p, sup)
BASES = {
 'activity': ['android.app.Activity', 'android.support.v7.app.AppCompatActivity', 'android.support.v4.app.FragmentActivity',
   'android.app.ListActivity', 'android.app.TabActivity', 'android.preference.PreferenceActivity', 'android.app.NativeActivity',
   'com.trello.rxlifecycle2.components.support.RxAppCompatActivity', 'com.trello.rxlifecycle2.components.support.RxFragmentActivity',
   'com.trello.rxlifecycle2.components.RxActivity', 'android.app.ActivityGroup', 'android.support.v4.app.SupportActivity',
   'com.journeyapps.barcodescanner.CaptureActivity', 'android.app.ExpandableListActivity', 'android.app.AliasActivity'],
 'service': ['android.app.Service', 'android.app.IntentService', 'android.app.job.JobService', 'android.service.notification.NotificationListenerService',
   'android.accessibilityservice.AccessibilityService', 'android.support.v4.app.JobIntentService'],
 'receiver': ['android.content.BroadcastReceiver', 'android.appwidget.AppWidgetProvider', 'android.support.v4.content.WakefulBroadcastReceiver'],
 'provider': ['android.content.ContentProvider', 'android.support.v4.content.FileProvider'],
}
kind_of = {b: k for k, bs in BASES.items() for b in bs}
def kind(fq, seen=()):
    if fq in kind_of: return kind_of[fq]
    if fq in classes and fq not in seen: return kind(classes[fq][0], seen + (fq,))
    if fq not in classes: ext_supers[fq] += 1
    return None
for fq, (sup, ab, p, _) in sorted(classes.items()):
    k = kind(fq)
    if k: print(f'{k}\t{fq}\t{"abstract" if ab else ""}\t{p}')
if '-v' in sys.argv:
    for s, n in ext_supers.most_common(80): print('#', n, s, file=sys.stderr)
