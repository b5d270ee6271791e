import sys, re, os, collections
PARTS = [  # most specific prefix wins
 ('protocol', ['com/kuaishou/', 'com/kwai/sogame/nano/']),
 ('components', ['com/kwai/chat/']),
 ('ads', ['com/kwai/chat/components/myads/', 'com/kwai/chat/component/myads/', 'com/valretix/', 'src/com/valretix/', 'com/sigmob/', 'com/kwad/', 'com/ixderia/', 'mobi/oneway/', 'com/bytedance/']),
 ('media', ['com/kwai/camerasdk/', 'com/kwai/video/', 'com/kwai/kscnnrenderlib/', 'com/kwai/ksvideorendersdk/', 'com/kwai/ksaudioprocesslib/', 'com/kwai/FaceMagic/', 'com/kwai/player/', 'com/kwai/algorithm/', 'org/wysaid/', 'jp/co/cyberagent/', 'com/arcsoft/', 'com/kwai/sogame/camera/']),
 ('magicemoji', ['com/velbeno/']),
 ('sdks', ['com/kwai/', 'com/samsung/', 'com/smile/', 'cz/msebera/', 'me/leolin/']),
 ('combus', ['com/kwai/sogame/']),
 ('game', ['com/kwai/sogame/subbus/game', 'com/kwai/sogame/subbus/multigame/', 'com/kwai/sogame/subbus/playstation/', 'com/kwai/sogame/subbus/drawgame/']),
 ('chat', ['com/kwai/sogame/subbus/chat/', 'com/kwai/sogame/subbus/chatroom/', 'com/kwai/sogame/subbus/linkmic/']),
 ('feed', ['com/kwai/sogame/subbus/feed/', 'com/kwai/sogame/subbus/relation/', 'com/kwai/sogame/subbus/notification/', 'com/kwai/sogame/subbus/kssync/', 'com/kwai/sogame/subbus/travel/', 'com/kwai/sogame/subbus/diandian/', 'com/kwai/sogame/subbus/liveanswer/']),
 ('pay', ['com/kwai/sogame/subbus/']),
]
core = {}
for l in open(os.path.join(os.path.dirname(os.path.abspath(__file__)), '..', '..', '..', 'shared', 'parts', 'app-core.tsv')):
    p, f = l.rstrip('\n').split('\t')
    if f.startswith('src/'): core[f[len('src/main/java/'):]] = p
def part(path):
    for pre in ('src/main/java/', 'stubs/', 'target/generated-sources/r/', 'target/generated-sources/aidl/'):
        if path.startswith(pre): rel = path[len(pre):]; break
    else: return 'other'
    if rel.startswith('src/com/valretix/'): return 'ads'
    if rel.startswith('app/core/'): return core.get(rel, 'combus')
    if path.startswith('stubs/'): return 'stubs'
    best, bl = 'other', -1
    for p, pres in PARTS:
        for pre in pres:
            if rel.startswith(pre) and len(pre) > bl: best, bl = p, len(pre)
    return best
msgs = collections.defaultdict(list); cur = None
for line in open(sys.argv[1], errors='replace'):
    m = re.match(r'^(\S+\.java):\d+: (error|warning):', line)
    if m: cur = part(m.group(1)) if m.group(2) == 'error' else None
    elif re.match(r'^\d+ (errors?|warnings?)$', line.strip()) or line.startswith('Note:'): cur = None
    if cur: msgs[cur].append(line)
os.makedirs(sys.argv[2], exist_ok=True)
for f in os.listdir(sys.argv[2]): os.remove(os.path.join(sys.argv[2], f))
for p, ls in msgs.items(): open(os.path.join(sys.argv[2], p + '.txt'), 'w').writelines(ls)
tot = {p: sum(1 for l in ls if ': error:' in l) for p, ls in msgs.items()}
open(os.path.join(sys.argv[2], 'SUMMARY'), 'w').write(''.join(f'{p}\t{n}\n' for p, n in sorted(tot.items())))
