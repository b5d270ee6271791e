#!/usr/bin/env python3
# writes src/main/res/values/public.xml, pinning each resource of the first
# commit's R.java files to its value, and src/main/res-pinned/ with the plainest definition of each
# pinned resource that no other resource dir (src/main/res, the AARs) defines.
# R files from other builds whose type ids clash with the app's are not pinned (SKIP).
import re, os, glob, subprocess, collections
os.chdir(os.path.join(os.path.dirname(os.path.abspath(__file__)), '..', '..'))
SKIP = ('com/kwad/sdk/R.java', 'com/kuaishou/android/security/R.java', 'R.2.java')
files = subprocess.check_output("find src/main/java -name 'R.java'", shell=True, text=True).split()
pins = {}
for f in files:
    if f.endswith(SKIP): continue
    t = None
    for line in open(f):
        m = re.search(r'class\s+(\w+)', line)
        if m and m.group(1) != 'R': t = m.group(1)
        m = re.search(r'int\s+(\w+)\s*=\s*(0x[0-9a-fA-F]+|\d+)\s*;', line)
        if m and t != 'styleable':
            v = int(m.group(2), 0)
            old = pins.setdefault((t, m.group(1)), v)
            assert old == v, (f, t, m.group(1))
def resname(t, n):
    if t == 'style' and n.startswith('My_'): return n.replace('_', '.')
    return n
# what other dirs define already
defined = set()
dirs = glob.glob('target/aar/*/res')  # not src/main/res: a file of it may be left out of a run
for d in dirs:
    for p in glob.glob(d + '/*/*'):
        typ = os.path.basename(os.path.dirname(p)).split('-')[0]
        if typ == 'values':
            s = open(p, errors='replace').read()
            for m in re.finditer(r'<(string|color|dimen|style|attr|item|declare-styleable)\b[^>]*?name="([^"]+)"(?:[^>]*?type="(\w+)")?', s):
                k = m.group(1); nm = m.group(2)
                if k == 'item':
                    mt = re.search(r'type="(\w+)"', m.group(0)); k = mt.group(1) if mt else 'item'
                defined.add((k, nm))
        else:
            defined.add((typ, os.path.splitext(os.path.splitext(os.path.basename(p))[0])[0]))
    if d != 'src/main/res': continue
out = ['<?xml version="1.0" encoding="utf-8"?>',
       '<!-- The ids of the first commit\'s R.java files (made by build helper, see README) -->', '<resources>']
for (t, n), v in sorted(pins.items(), key=lambda kv: kv[1]):
    if t == 'anim': continue  # anim was type 0x01 in that build; aapt must have attr first: not pinnable
    out.append(f'    <public type="{t}" name="{resname(t, n)}" id="0x{v:08x}" />')
out.append('</resources>')
os.makedirs('src/main/res/values', exist_ok=True)
open('src/main/res/values/public.xml', 'w').write('\n'.join(out) + '\n')

A = 'xmlns:android="http://schemas.android.com/apk/res/android"'
COL = {'white': '#ffffff', 'clear': '#00000000', 'black_tra_30': '#4d000000', 'grey_tra_30': '#4d808080',
       'purple_9882ff': '#9882ff', 'dialog_btn_pressed': '#5e4bd0', 'dialog_btn_normal': '#9882ff',
       'dialog_btn_enable': '#9882ff', 'dialog_btn_cancel': '#999999', 'dialog_positive_btn': '#9882ff',
       'dialog_negative_btn': '#666666', 'index_bar_current_font_color': '#9882ff', 'date_picker_divider': '#dddddd'}
def dimen(n):
    if 'size' in n: return '14sp' if 'title' not in n else '17sp'
    if 'height' in n: return '48dp' if 'keyboard' not in n else '250dp'
    return '8dp'
vals, files_out = [], {}
for (t, n), v in sorted(pins.items()):
    rn = resname(t, n)
    if (t, rn) in defined: continue
    if t == 'string': vals.append(f'    <string name="{rn}">{n.replace("_", " ")}</string>')
    elif t == 'color': vals.append(f'    <color name="{rn}">{COL.get(n, "#333333")}</color>')
    elif t == 'dimen': vals.append(f'    <dimen name="{rn}">{dimen(n)}</dimen>')
    elif t == 'id': vals.append(f'    <item type="id" name="{rn}" />')
    elif t == 'attr': vals.append(f'    <attr name="{rn}" format="reference|string|integer|boolean|color|float|dimension|fraction" />')
    elif t == 'style':
        parent = {'AppTheme': 'Theme.AppCompat.Light.DarkActionBar', 'My': 'Theme.AppCompat.Light.DarkActionBar',
                  'My.Theme.Dialog': 'Theme.AppCompat.Light.Dialog', 'My.AlertDialog': 'Theme.AppCompat.Light.Dialog',
                  'My.DatePickerDialog': 'Theme.AppCompat.Light.Dialog'}.get(rn)
        vals.append(f'    <style name="{rn}"' + (f' parent="{parent}"' if parent else '') + ' />')
    elif t == 'layout':
        files_out[f'layout/{n}.xml'] = f'<FrameLayout {A}\n    android:layout_width="match_parent"\n    android:layout_height="wrap_content" />\n'
    elif t == 'drawable':
        files_out[f'drawable/{n}.xml'] = f'<shape {A}>\n    <solid android:color="#9882ff" />\n    <corners android:radius="4dp" />\n</shape>\n'
    elif t == 'anim':
        files_out[f'anim/{n}.xml'] = f'<alpha {A}\n    android:duration="200"\n    android:fromAlpha="{0 if n.endswith("in") or n.endswith("enter") else 1}"\n    android:toAlpha="{1 if n.endswith("in") or n.endswith("enter") else 0}" />\n'
    elif t == 'xml':
        files_out[f'xml/{n}.xml'] = '<paths>\n    <files-path name="files" path="." />\n    <cache-path name="cache" path="." />\n    <external-path name="external" path="." />\n</paths>\n'
    else: raise SystemExit(f'unknown type {t}')
base = 'src/main/res-pinned'
subprocess.call(['rm', '-rf', base])
os.makedirs(base + '/values')
# every other resource type gets a fixed type id above the pinned ones, so that aapt (which fills free
# type ids from 0x01 up and needs attr to be the first type) never puts one below attr
TYPES = ['anim', 'animator', 'array', 'bool', 'font', 'fraction', 'integer', 'interpolator', 'menu', 'mipmap', 'plurals', 'raw', 'transition']
DUMMY = {'animator': '<objectAnimator {A} android:duration="0" />', 'font': '<font-family {A} />',
         'interpolator': '<linearInterpolator {A} />', 'menu': '<menu {A} />', 'mipmap': '<shape {A}>\n    <solid android:color="#9882ff" />\n</shape>',
         'raw': None, 'transition': '<fade {A} />'}
tv = []
for i, t in enumerate(TYPES):
    name = 'alpha_in' if t == 'anim' else 'build_' + t + '_type'
    tv.append(f'    <public type="{t}" name="{name}" id="0x7f{0x11 + i:02x}0000" />')
    if t == 'array': tv.append(f'    <array name="{name}" />')
    elif t in ('bool', 'integer', 'fraction'): tv.append(f'    <{t} name="{name}">' + {'bool': 'false', 'integer': '0', 'fraction': '0%'}[t] + f'</{t}>')
    elif t == 'plurals': tv.append(f'    <plurals name="{name}">\n        <item quantity="other">%d</item>\n    </plurals>')
    elif t == 'raw': files_out[f'raw/{name}.txt'] = None
    elif t != 'anim': files_out[f'{t}/{name}.xml'] = DUMMY[t].replace('{A}', A) + '\n'
open(base + '/values/types.xml', 'w').write('<?xml version="1.0" encoding="utf-8"?>\n<!-- A fixed type id for each resource type that public.xml does not pin (see res.sh) -->\n<resources>\n' + '\n'.join(tv) + '\n</resources>\n')
open(base + '/values/pinned.xml', 'w').write('<?xml version="1.0" encoding="utf-8"?>\n<!-- Plainest definitions of the resources pinned in res/values/public.xml; a definition under src/main/res takes precedence. -->\n<resources>\n' + '\n'.join(vals) + '\n</resources>\n')
for p, s in files_out.items():
    os.makedirs(os.path.dirname(f'{base}/{p}'), exist_ok=True)
    open(f'{base}/{p}', 'w').write('' if s is None else '<?xml version="1.0" encoding="utf-8"?>\n' + s)
# decoded as bitmaps by their callers (BitmapFactory.decodeResource): small PNG dots instead of shapes
import zlib, struct
def png(path, size, color):
    c = (size - 1) / 2
    px = lambda x, y: bytes(color + (255,)) if (x - c) ** 2 + (y - c) ** 2 <= (size / 2) ** 2 else bytes(4)
    raw = b''.join(b'\x00' + b''.join(px(x, y) for x in range(size)) for y in range(size))
    ch = lambda t, d: struct.pack('>I', len(d)) + t + d + struct.pack('>I', zlib.crc32(t + d) & 0xffffffff)
    open(path, 'wb').write(b'\x89PNG\r\n\x1a\n' + ch(b'IHDR', struct.pack('>IIBBBBB', size, size, 8, 6, 0, 0, 0)) + ch(b'IDAT', zlib.compress(raw)) + ch(b'IEND', b''))
for n, col in (('slide_dot', (0xbb, 0xbb, 0xbb)), ('slide_dot_highlight', (0x98, 0x82, 0xff))):
    if os.path.exists(f'{base}/drawable/{n}.xml'):
        os.remove(f'{base}/drawable/{n}.xml'); png(f'{base}/drawable/{n}.png', 12, col)
print(len(pins), 'pinned,', len(vals), 'values and', len(files_out), 'files in', base)
