#!/usr/bin/env python3
"""genres.py PART FILE_OR_DIR...  -- writes the missing resources that the given Java files use.

For every R.<type>.<name> the files use that no res file (src/main/res, the unpacked AARs' res) defines:
  layout   -> src/main/res/layout/<name>.xml: a vertical LinearLayout holding one view per id that the
              files (and the ViewHolders/_ViewBinding classes tied to them) look up, typed by the cast,
              the .class argument or the declared type of the field it is assigned to
  drawable/mipmap -> one solid <shape> each (a colour from the name), anim -> a plain alpha animation
  string/color/dimen/array/style/id/integer/bool -> values/<type>s_<PART>.xml (ids: ids_<PART>.xml)
attr/styleable are listed, not written. Existing names are never written again. -n: dry run.
"""
import os, re, sys, hashlib, collections
ROOT = os.path.abspath(os.path.join(os.path.dirname(os.path.abspath(__file__)), '..', '..'))
RES = os.path.join(ROOT, 'src/main/res')
SRC = os.path.join(ROOT, 'src/main/java')
dry = '-n' in sys.argv
args = [a for a in sys.argv[1:] if a != '-n']
part, paths = args[0], args[1:]
files = []
for p in paths:
    if os.path.isdir(p):
        for d, _, fs in os.walk(p):
            files += [os.path.join(d, f) for f in fs if f.endswith('.java')]
    else:
        files.append(p)

# ---- what exists
existing = collections.defaultdict(set)
VALUE_TAGS = {'string': 'string', 'color': 'color', 'dimen': 'dimen', 'style': 'style', 'string-array': 'array',
              'integer-array': 'array', 'array': 'array', 'integer': 'integer', 'bool': 'bool', 'plurals': 'plurals',
              'attr': 'attr', 'declare-styleable': 'styleable', 'fraction': 'fraction'}
def scan_res(resdir):
    if not os.path.isdir(resdir): return
    for sub in os.listdir(resdir):
        d = os.path.join(resdir, sub)
        if not os.path.isdir(d): continue
        typ = sub.split('-')[0]
        for f in os.listdir(d):
            fp = os.path.join(d, f)
            if typ == 'values':
                try: txt = open(fp, encoding='utf-8', errors='replace').read()
                except Exception: continue
                for tag, name in re.findall(r'<([\w-]+)\s[^>]*?name="([^"]+)"', txt):
                    n = name.replace('.', '_').replace(':', '_')
                    if tag == 'item':
                        m = re.search(r'<item\s[^>]*?name="' + re.escape(name) + r'"[^>]*type="(\w+)"', txt) or \
                            re.search(r'<item\s[^>]*?type="(\w+)"[^>]*name="' + re.escape(name) + '"', txt)
                        if m: existing[m.group(1)].add(n)
                    elif tag in VALUE_TAGS:
                        existing[VALUE_TAGS[tag]].add(n)
                for n in re.findall(r'@\+id/(\w+)', txt): existing['id'].add(n)
            else:
                existing[typ].add(f.split('.')[0])
                if f.endswith('.xml'):
                    try: txt = open(fp, encoding='utf-8', errors='replace').read()
                    except Exception: continue
                    for n in re.findall(r'@\+id/(\w+)', txt): existing['id'].add(n)
scan_res(RES)
scan_res(os.path.join(ROOT, 'src/main/res-pinned'))
aar = os.path.join(ROOT, 'target/aar')
if os.path.isdir(aar):
    for a in os.listdir(aar): scan_res(os.path.join(aar, a, 'res'))

# ---- what the files use
def read(p):
    return open(p, encoding='utf-8', errors='replace').read()
src = {p: read(p) for p in files}
def cls_of(p): return os.path.basename(p)[:-5]
all_java = None
def find_class_file(simple):
    global all_java
    if all_java is None:
        all_java = collections.defaultdict(list)
        for d, _, fs in os.walk(SRC):
            for f in fs:
                if f.endswith('.java'): all_java[f[:-5]].append(os.path.join(d, f))
    return all_java.get(simple, [])

used = collections.defaultdict(set)
for p, s in src.items():
    for t, n in re.findall(r'\bR\.(\w+)\.(\w+)', s):
        used[t].add(n)

PRIMS = {'View', 'ViewGroup'}
WIDGETS = set('TextView ImageView Button ImageButton EditText LinearLayout RelativeLayout FrameLayout ListView GridView '
              'ScrollView HorizontalScrollView ProgressBar CheckBox RadioButton RadioGroup SeekBar Switch ToggleButton '
              'Space ViewFlipper ViewAnimator ViewSwitcher TextSwitcher ImageSwitcher CheckedTextView AutoCompleteTextView '
              'Spinner RatingBar TableLayout TableRow GridLayout AbsoluteLayout ExpandableListView Chronometer VideoView '
              'TextClock ViewStub SurfaceView TextureView'.split())
FQN_DEFAULT = {'WebView': 'android.webkit.WebView', 'GLSurfaceView': 'android.opengl.GLSurfaceView'}

def imports(s):
    return {m.group(2): m.group(1) + '.' + m.group(2) for m in re.finditer(r'^import\s+([\w.]+)\.(\w+);', s, re.M)}
def package(s):
    m = re.search(r'^package\s+([\w.]+);', s, re.M); return m.group(1) if m else ''

def tag_for(typ, s, path):
    typ = typ.split('<')[0].strip()
    if typ in PRIMS or not typ: return 'View'
    if typ in WIDGETS: return typ
    if typ in FQN_DEFAULT: return FQN_DEFAULT[typ]
    if '.' in typ and typ[0].islower(): return typ
    imp = imports(s)
    if typ in imp:
        fq = imp[typ]
        if fq.startswith('android.widget.') or fq.startswith('android.view.'):
            return typ if fq.startswith('android.widget.') or typ in ('View', 'SurfaceView', 'TextureView', 'ViewStub') else fq
        return fq
    # same package
    d = os.path.dirname(path)
    if os.path.exists(os.path.join(d, typ + '.java')): return package(s) + '.' + typ
    return 'View'

def field_type(s, var):
    var = var.split('.')[-1]
    m = re.search(r'(?:^|[\s(,])([A-Z][\w.]*(?:<[^;=()]*?>)?)\s+' + re.escape(var) + r'\s*[;=,)]', s, re.M)
    return m.group(1) if m else None

def ids_in(s, path):
    out = {}
    for m in re.finditer(r'R\.id\.(\w+)', s):
        n = m.group(1)
        before = s[max(0, m.start() - 200):m.start()]
        after = s[m.end():m.end() + 120]
        typ = None
        mc = re.search(r',\s*"[^"]*",\s*([\w.]+)\.class\)', after) or re.match(r'\s*,\s*([\w.]+)\.class\)', after)
        if mc: typ = mc.group(1)
        if not typ:
            mc = re.search(r'\(\s*([A-Z][\w.]*)\s*\)\s*[\w.()]*?\w+\(\s*$', before)
            if mc: typ = mc.group(1)
        if not typ:
            mc = re.search(r'([\w.]+)\s*=\s*(?:\([^()]*\)\s*)?[\w.()]*?\w+\(\s*(?:\w+\s*,\s*)?$', before)
            if mc: typ = field_type(s, mc.group(1))
        if not typ:
            mc = re.search(r'([A-Z][\w.]*(?:<[^;=()]*?>)?)\s+\w+\s*=\s*[\w.()]*?\w+\(\s*(?:\w+\s*,\s*)?$', before)
            if mc: typ = mc.group(1)
        t = tag_for(typ or 'View', s, path)
        if n not in out or out[n] == 'View': out[n] = t
    return out

# layout -> ids
layout_ids = collections.defaultdict(dict)
def add_ids(layouts, ids):
    for l in layouts:
        for n, t in ids.items():
            if n not in layout_ids[l] or layout_ids[l][n] == 'View': layout_ids[l][n] = t
file_layouts = {p: sorted(set(re.findall(r'R\.layout\.(\w+)', s))) for p, s in src.items()}
for p, s in src.items():
    ids = ids_in(s, p)
    if not ids: continue
    lays = file_layouts[p]
    c = cls_of(p)
    if not lays and c.endswith('_ViewBinding'):
        for q in find_class_file(c[:-len('_ViewBinding')]):
            lays = sorted(set(re.findall(r'R\.layout\.(\w+)', read(q))))
            if lays: break
    if not lays:
        # a holder/view: the layout of the files that create it
        for q, qs in src.items():
            if q != p and file_layouts[q] and re.search(r'\bnew\s+' + re.escape(c) + r'\b|\b' + re.escape(c) + r'\.(?:create|newInstance|inflate)', qs):
                lays = file_layouts[q]; break
    add_ids(lays[:4], ids)

def color_of(name):
    m = re.search(r'([0-9a-fA-F]{6})$', name)
    if m: return '#' + m.group(1).upper()
    h = hashlib.md5(name.encode()).hexdigest()
    r, g, b = (int(h[i:i + 2], 16) // 2 + 64 for i in (0, 2, 4))
    return '#%02X%02X%02X' % (r, g, b)
def human(name): return name.replace('_', ' ').strip()

written = collections.Counter()
def write_file(rel, text):
    fp = os.path.join(RES, rel)
    if os.path.exists(fp): return
    written[rel.split('/')[0]] += 1
    if dry: return
    os.makedirs(os.path.dirname(fp), exist_ok=True)
    open(fp, 'w').write(text)

HDR = '<?xml version="1.0" encoding="utf-8"?>\n'
A = 'xmlns:android="http://schemas.android.com/apk/res/android"'
for l in sorted(used.get('layout', ())):
    if l in existing['layout']: continue
    views = []
    for n, t in sorted(layout_ids.get(l, {}).items()):
        extra = ''
        if t == 'ViewStub': extra = '\n        android:layout="@layout/view_stub_placeholder"'
        views.append(f'    <{t}\n        android:id="@+id/{n}"\n        android:layout_width="match_parent"\n        android:layout_height="wrap_content"{extra} />')
    write_file(f'layout/{l}.xml', HDR + f'<LinearLayout {A}\n    android:layout_width="match_parent"\n    android:layout_height="match_parent"\n    android:orientation="vertical">\n' + '\n'.join(views) + ('\n' if views else '') + '</LinearLayout>\n')
    existing['id'].update(layout_ids.get(l, {}).keys())
for t in ('drawable', 'mipmap'):
    for n in sorted(used.get(t, ())):
        if n in existing[t]: continue
        write_file(f'{t}/{n}.xml', HDR + f'<shape {A}\n    android:shape="rectangle">\n    <solid android:color="{color_of(n)}" />\n    <size android:width="24dp" android:height="24dp" />\n</shape>\n')
for n in sorted(used.get('anim', ())):
    if n in existing['anim']: continue
    write_file(f'anim/{n}.xml', HDR + f'<alpha {A}\n    android:duration="300"\n    android:fromAlpha="1.0"\n    android:toAlpha="1.0" />\n')

values = collections.defaultdict(list)
for n in sorted(used.get('string', ())):
    if n not in existing['string']: values['strings'].append(f'    <string name="{n}">{human(n)}</string>')
for n in sorted(used.get('color', ())):
    if n not in existing['color']: values['colors'].append(f'    <color name="{n}">{color_of(n)}</color>')
for n in sorted(used.get('dimen', ())):
    if n not in existing['dimen']:
        m = re.search(r'(\d+)', n); values['dimens'].append(f'    <dimen name="{n}">{m.group(1) if m else 8}dp</dimen>')
for n in sorted(used.get('integer', ())):
    if n not in existing['integer']: values['integers'].append(f'    <integer name="{n}">0</integer>')
for n in sorted(used.get('bool', ())):
    if n not in existing['bool']: values['bools'].append(f'    <bool name="{n}">false</bool>')
for n in sorted(used.get('array', ())):
    if n in existing['array']: continue
    if any(re.search(r'get(Int|Integer)Array\(\s*R\.array\.' + n + r'\b', s) for s in src.values()):
        values['arrays'].append(f'    <integer-array name="{n}">\n        <item>0</item>\n    </integer-array>')
    else:
        values['arrays'].append(f'    <string-array name="{n}">\n        <item>{human(n)}</item>\n    </string-array>')
for n in sorted(used.get('style', ())):
    if n in existing['style']: continue
    parent = ''
    if 'dialog' in n.lower(): parent = ' parent="Theme.AppCompat.Light.Dialog"'
    elif 'theme' in n.lower(): parent = ' parent="Theme.AppCompat.Light.NoActionBar"'
    values['styles'].append(f'    <style name="{n}"{parent} />')
for n in sorted(used.get('id', ())):
    if n not in existing['id']: values['ids'].append(f'    <item name="{n}" type="id" />')
for kind, items in values.items():
    fp = os.path.join(RES, 'values', f'{kind}_{part}.xml')
    written[kind] += len(items)
    if dry: continue
    if os.path.exists(fp):
        txt = open(fp).read()
        txt = txt.replace('</resources>', '\n'.join(items) + '\n</resources>')
    else:
        txt = HDR + '<resources>\n' + '\n'.join(items) + '\n</resources>\n'
    open(fp, 'w').write(txt)
skipped = {t: sorted(n for n in used.get(t, ()) if n not in existing[t]) for t in ('attr', 'styleable', 'raw', 'xml', 'menu', 'plurals', 'font')}
print('written:', dict(written))
for t, ns in skipped.items():
    if ns: print(f'not written ({t}):', ' '.join(ns[:30]), '...' if len(ns) > 30 else '')
