#!/usr/bin/env python3
"""Finds the largest set of sources that compiles and writes it into pom.xml as excludes, one block per
part, and, after the tests, the count of the first commit's classes that the build compiled into README.md
(`--table` writes only that, after a build). Run after `mvn -q generate-sources`; then `mvn -q test`. With --settle it only drops what fails now.
javac runs over the candidate set alone (empty source path, generated R, the build's class path); each
file with an error is dropped and the run repeated until it is clean. The app ring enters only
as a whole: if any of its files fails, all of it stays out."""
import os, re, subprocess, sys, tempfile, collections
os.chdir(os.path.join(os.path.dirname(os.path.abspath(__file__)), '..'))
ROOTS = ['src/main/java', 'stubs', 'target/generated-sources/aidl']
PARTS = [('protocol', ['com/kuaishou/', 'com/kwai/sogame/nano/']), ('components', ['com/kwai/chat/']),
 ('ads', ['com/kwai/chat/components/myads/', 'com/kwai/chat/component/myads/', 'com/valretix/', 'src/com/valretix/',
          'com/sigmob/', 'com/kwad/', 'com/ixderia/', 'mobi/oneway/', 'com/bytedance/']),
 ('media', ['com/kwai/camerasdk/', 'com/kwai/video/', 'com/kwai/kscnnrenderlib/', 'com/kwai/ksvideorendersdk/',
            'com/kwai/ksaudioprocesslib/', 'com/kwai/FaceMagic/', 'com/kwai/player/', 'com/kwai/algorithm/', 'org/wysaid/',
            'jp/co/cyberagent/', 'com/arcsoft/', 'com/kwai/sogame/camera/']),
 ('magicemoji', ['com/velbeno/']), ('sdks', ['com/kwai/', 'com/samsung/', 'com/smile/', 'cz/msebera/', 'me/leolin/']),
 ('combus', ['com/kwai/sogame/']),
 ('game', ['com/kwai/sogame/subbus/game', 'com/kwai/sogame/subbus/multigame/', 'com/kwai/sogame/subbus/playstation/',
           'com/kwai/sogame/subbus/drawgame/']),
 ('chat', ['com/kwai/sogame/subbus/chat/', 'com/kwai/sogame/subbus/chatroom/', 'com/kwai/sogame/subbus/linkmic/']),
 ('feed', ['com/kwai/sogame/subbus/feed/', 'com/kwai/sogame/subbus/relation/', 'com/kwai/sogame/subbus/notification/',
           'com/kwai/sogame/subbus/kssync/', 'com/kwai/sogame/subbus/travel/', 'com/kwai/sogame/subbus/diandian/',
           'com/kwai/sogame/subbus/liveanswer/']),
 ('pay', ['com/kwai/sogame/subbus/'])]
ORDER = [p for p, _ in PARTS] + ['stubs', 'other']
RING = {'combus', 'game', 'chat', 'feed', 'pay'}
# always out, at the parts' request: build/forced-out.tsv (PATH under src/main/java, a trailing / takes the
# folder; TAB; the part and why: nothing live calls it, another version's copy, ...)
FORCED_OUT = [l.split('\t')[0].strip() for l in open('build/forced-out.tsv') if l.strip() and not l.startswith('#')]
def forced(root, rel):
    return root != 'stubs' and any(rel.startswith(x) if x.endswith('/') else rel == x for x in FORCED_OUT)
CORE = {}
for l in open('/work/shared/parts/app-core.tsv') if os.path.exists('/work/shared/parts/app-core.tsv') else []:
    p, f = l.rstrip('\n').split('\t')
    CORE[f[len('src/main/java/'):]] = p

def part(root, rel):
    if root == 'stubs': return 'stubs'
    if rel.startswith('app/core/'): return CORE.get(rel, 'combus')
    best, bl = 'other', -1
    for p, pres in PARTS:
        for pre in pres:
            if rel.startswith(pre) and len(pre) > bl: best, bl = p, len(pre)
    return best

def sources():
    out = {}
    for root in ROOTS:
        for d, _, fs in os.walk(root):
            for f in fs:
                if f.endswith('.java'):
                    path = os.path.join(d, f)
                    out[path] = (root, os.path.relpath(path, root))
    return out

def classpath():
    f = 'target/fit-cp.txt'
    subprocess.run(['mvn', '-q', 'dependency:build-classpath', '-DincludeScope=compile', '-Dmdep.outputFile=' + f], check=True)
    jars = [j for j in open(f).read().strip().split(':') if j.endswith('.jar')]
    return ':'.join(jars + [os.path.abspath('target/aar-classes')])

def javac(files, cp, tmp):
    r = [os.path.join(d, f) for d, _, fs in os.walk('target/generated-sources/r') for f in fs if f.endswith('.java')]
    lst = os.path.join(tmp, 'files')
    open(lst, 'w').write('\n'.join(sorted(files) + r) + '\n')
    os.makedirs(os.path.join(tmp, 'empty'), exist_ok=True)
    p = subprocess.run(['javac', '-J-Xmx6g', '-encoding', 'UTF-8', '-proc:none', '-nowarn', '-source', '8', '-target', '8',
                        '-Xmaxerrs', '1000000', '-XDshould-stop.ifError=FLOW', '-implicit:none',
                        '-sourcepath', os.path.join(tmp, 'empty'), '-cp', cp, '-d', os.path.join(tmp, 'out'), '@' + lst],
                       stdout=subprocess.PIPE, stderr=subprocess.STDOUT, text=True, errors='replace')
    bad = set(m.group(1) for m in re.finditer(r'^(\S+\.java):\d+: error:', p.stdout, re.M))
    if p.returncode and not bad: sys.exit('javac failed without file errors:\n' + p.stdout[-3000:])
    return bad

def fit():
    src = sources()
    cp = classpath()
    cand = {f for f, (root, rel) in src.items() if not forced(root, rel)}
    ring_in = True
    with tempfile.TemporaryDirectory() as tmp:
        while True:
            cand = {f for f in cand if os.path.exists(f)}  # others may move files meanwhile
            bad = javac(cand, cp, tmp) & cand
            print(f'fit: {len(cand)} files, {len(bad)} with errors', flush=True)
            if not bad: break
            if ring_in and any(part(*src[f]) in RING for f in bad):
                ring_in = False
                bad |= {f for f in cand if part(*src[f]) in RING}
            cand -= bad
    return src, cand

def patterns(src, out):
    """whole-directory patterns (dir/** or dir/*.java) where every file there is out and of one part."""
    under = collections.defaultdict(set)  # rel dir -> {(part, is_out)} of all files below it
    direct = collections.defaultdict(set)  # the same for the files directly in it
    for f, (root, rel) in src.items():
        d = os.path.dirname(rel)
        direct[d].add((part(root, rel), f in out))
        while True:
            under[d].add((part(root, rel), f in out))
            if not d: break
            d = os.path.dirname(d)
    res = collections.defaultdict(list)
    for f in sorted(out):
        root, rel = src[f]
        p = part(root, rel)
        d, best = os.path.dirname(rel), None
        while d:
            if under[d] == {(p, True)}: best = d
            d = os.path.dirname(d)
        dd = os.path.dirname(rel)
        res[p].append(best + '/**' if best else dd + '/*.java' if dd and direct[dd] == {(p, True)} else rel)
    return {p: sorted(set(v)) for p, v in res.items()}

def write(src, cand):
    src = sources()  # files added meanwhile are untested: they stay out until the next fit
    cand &= set(src)
    out = set(src) - cand
    pats = patterns(src, out)
    total = collections.Counter(part(*v) for v in src.values())
    blocks = []
    for p in ORDER:
        if p not in total: continue
        blocks.append(f'                <!-- part: {p} -->')
        blocks += [f'                <exclude>{x}</exclude>' for x in pats.get(p, [])]
        blocks.append(f'                <!-- end part: {p} -->')
    pom = open('pom.xml').read()
    a = pom.index('<!-- Not compiling yet'); a = pom.index('\n', a) + 1
    b = pom.index('                <!-- end of excludes -->')
    open('pom.xml', 'w').write(pom[:a] + '\n'.join(blocks) + '\n' + pom[b:])
    stubs = collections.Counter('.'.join(os.path.dirname(rel).split('/')[:3]) for root, rel in src.values() if root == 'stubs')
    readme('stubs', ''.join(f'- `{d}` ({n})\n' for d, n in sorted(stubs.items())))
    print(f'fit: {len(cand)} files in, {len(out)} out', flush=True)

def readme(tag, text):
    if os.path.exists('README.md'):
        rd = open('README.md').read()
        if f'<!-- {tag} -->' in rd:
            a = rd.index(f'<!-- {tag} -->') + len(f'<!-- {tag} -->\n'); b = rd.index(f'<!-- end {tag} -->')
            open('README.md', 'w').write(rd[:a] + text + rd[b:])

def table():
    """the README's count table: the first commit's classes (.java/.kt files, Outer$Inner as its class file, followed
    where git sees them moved) that have a class file in target/classes, by part"""
    git = lambda *a, **k: subprocess.run(['git'] + list(a), capture_output=True, text=True, **k).stdout
    root = git('rev-list', '--max-parents=0', 'HEAD').split()[-1]
    paths = [p for p in git('ls-tree', '-r', '--name-only', '-z', root).split('\0') if p.endswith(('.java', '.kt'))]
    diff, moved, i = git('diff', '-M', '-l0', '--name-status', '-z', root).split('\0'), {}, 0
    while i < len(diff) - 1:
        if diff[i].startswith(('R', 'C')): moved[diff[i + 1]] = diff[i + 2]; i += 3
        else: i += 2
    data = subprocess.run(['git', 'cat-file', '--batch'], input=''.join(f'{root}:{p}\n' for p in paths).encode(),
                          capture_output=True).stdout
    built = {os.path.relpath(os.path.join(d, f[:-6]), 'target/classes').replace(os.sep, '.')
             for d, _, fs in os.walk('target/classes') for f in fs if f.endswith('.class')}
    pos, classes = 0, {}
    for p in paths:
        nl = data.index(b'\n', pos); size = int(data[pos:nl].split()[2])
        text = data[nl + 1:nl + 1 + size].decode('utf-8', 'replace'); pos = nl + 2 + size
        if p in moved and os.path.isfile(moved[p]):
            p = moved[p]; text = open(p, encoding='utf-8', errors='replace').read()
        m = re.search(r'^\s*package\s+([\w.]+)', text, re.M)
        name = os.path.basename(p).split('.')[0]
        if name.endswith('Kt') or p.endswith('.kt') and not re.search(r'\b(class|object|interface)\s+' + name + r'\b', text):
            name += 'Kt'
        r = next((x for x in ROOTS if p.startswith(x + '/')), None)
        classes.setdefault(((m.group(1) + '.') if m else '') + name, part(r, p[len(r) + 1:]) if r else 'other')
    count = collections.Counter((p, c in built) for c, p in classes.items())
    lines = [f'| {p} | {count[p, True]:,} | {count[p, False]:,} |' for p in ORDER if count[p, True] + count[p, False]]
    n = sum(v for (p, b), v in count.items() if b)
    text = '| part | compiled | not compiled |\n| --- | --- | --- |\n' + '\n'.join(lines) + \
        f'\n| all | {n:,} ({100 * n / len(classes):.1f} %) | {len(classes) - n:,} |\n'
    readme('fit', text)
    print(text, flush=True)

def settle(src, cand):
    """the tree moves while fitting (others edit it): compile with maven and drop what fails, until clean"""
    base = os.getcwd() + '/'
    while True:
        write(src, cand)
        p = subprocess.run(['mvn', '-q', '-o', 'compile'], stdout=subprocess.PIPE, stderr=subprocess.STDOUT, text=True)
        if p.returncode == 0: return
        bad = {m.group(1)[len(base):] for m in re.finditer(r'(/\S+?\.java):\[\d+,\d+\] error', p.stdout)}
        if not bad: sys.exit('mvn compile fails outside the sources:\n' + p.stdout[-3000:])
        print(f'fit: mvn compile: {len(bad)} more files with errors', flush=True)
        cand -= bad

def current():
    """the set that pom.xml builds now"""
    pom = open('pom.xml').read()
    pats = re.findall(r'<exclude>([^<]+)</exclude>', pom[pom.index('<!-- Not compiling yet'):pom.index('<!-- end of excludes -->')])
    def out(rel):
        return any(rel.startswith(x[:-2]) if x.endswith('/**') else os.path.dirname(rel) == x[:-7] if x.endswith('/*.java')
                   else rel == x for x in pats)
    src = sources()
    cand = {f for f, (root, rel) in src.items() if not out(rel)}
    ring = {f for f in src if part(*src[f]) in RING and not forced(*src[f])}
    return src, (cand if ring <= cand else cand - ring)

def settle_tests():
    """a test whose subject is out of the build does not compile: it is left out too (testExcludes)"""
    base, out = os.getcwd() + '/src/test/java/', set()
    while True:
        pom = open('pom.xml').read()
        a = pom.index('<!-- Tests of classes'); a = pom.index('\n', a) + 1
        b = pom.index('                <!-- end of test excludes -->')
        open('pom.xml', 'w').write(pom[:a] + ''.join(f'                <testExclude>{x}</testExclude>\n' for x in sorted(out)) + pom[b:])
        p = subprocess.run(['mvn', '-q', '-o', 'test-compile'], stdout=subprocess.PIPE, stderr=subprocess.STDOUT, text=True)
        if p.returncode == 0: return out
        bad = {m.group(1)[len(base):] for m in re.finditer(r'(/\S+?\.java):\[\d+,\d+\] error', p.stdout) if m.group(1).startswith(base)}
        if not bad - out: sys.exit('mvn test-compile fails:\n' + p.stdout[-3000:])
        print(f'fit: tests left out (their classes are out): {" ".join(sorted(bad))}', flush=True)
        out |= bad

if __name__ == '__main__':
    if '--table' in sys.argv: sys.exit(table())
    # --settle: only drop what fails now from the set that pom.xml builds (quick, after small changes)
    settle(*(current() if '--settle' in sys.argv else fit()))
    settle_tests()
    t = subprocess.run(['mvn', '-q', '-o', 'test'], stdout=subprocess.PIPE, stderr=subprocess.STDOUT, text=True)
    print('fit: mvn test ' + ('passes' if t.returncode == 0 else 'FAILS:\n' + t.stdout[-4000:]))
    table()
    sys.exit(t.returncode)
