import re, sys
# Mends obfuscated RxJava 2 / RxLifecycle names to the libraries' real ones, by reading
# what each call is handed: a scheduler, a lifecycle transformer, consumers.
IMP = {'io.reactivex.q': 'io.reactivex.Observable', 'io.reactivex.t': 'io.reactivex.ObservableOnSubscribe',
       'io.reactivex.s': 'io.reactivex.ObservableEmitter', 'io.reactivex.c.g': 'io.reactivex.functions.Consumer',
       'io.reactivex.c.h': 'io.reactivex.functions.Function',
       'com.trello.rxlifecycle2.f': 'com.trello.rxlifecycle2.LifecycleTransformer'}
SCHED = re.compile(r'^\s*(Rx\w*\.\w+\(\)|Schedulers\.\w+\(\)|AndroidSchedulers\.mainThread\(\)|SchedulerProvider\.\w+\(\)|RxHelper\.get\w*Scheduler\(\))\s*$')
LIFE = re.compile(r'bindDestroy\(|bindUntilEvent\(|getLifecycleProvider\(\)|bindToLifecycle\(|bindLifecycle\(|provideLifecycle\(|getLifecycle\(\)|bindUntilDestroy\(')
def close_paren(s, i):
    depth = 0; j = i; instr = None
    while j < len(s):
        c = s[j]
        if instr:
            if c == '\\': j += 2; continue
            if c == instr: instr = None
        elif c in '"\'': instr = c
        elif c == '(': depth += 1
        elif c == ')':
            depth -= 1
            if depth == 0: return j
        j += 1
    return -1
def split_args(a):
    out, depth, cur = [], 0, ''
    for c in a:
        if c in '([{<': depth += 1
        if c in ')]}>': depth -= 1
        if c == ',' and depth == 0: out.append(cur); cur = ''
        else: cur += c
    out.append(cur)
    return [x.strip() for x in out if x.strip()]
def consumerish(x):
    return re.match(r'new\s+[\w.]*(Consumer|Observer|Subscriber)\w*\b', x) or re.match(r'new\s+Consumer<', x) or re.match(r'\w+\s*->', x) or re.match(r'\(\w*\)\s*->', x)
for p in sys.argv[1:]:
    s = open(p).read(); o = s
    imported = {k for k in IMP if re.search(r'^import ' + re.escape(k) + ';', s, re.M)}
    for k in imported:
        s = re.sub(r'^import ' + re.escape(k) + ';', 'import ' + IMP[k] + ';', s, flags=re.M)
    if 'io.reactivex.q' in imported: s = re.sub(r'(?<![\w.])q\.a\(', 'Observable.create(', s); s = re.sub(r'(?<![\w.])q<', 'Observable<', s)
    if 'io.reactivex.t' in imported: s = re.sub(r'(?<![\w.])t<', 'ObservableOnSubscribe<', s)
    if 'io.reactivex.s' in imported:
        s = re.sub(r'(?<![\w.])s<', 'ObservableEmitter<', s)
        s = re.sub(r'public void a\(ObservableEmitter<', 'public void subscribe(ObservableEmitter<', s)
    if 'io.reactivex.c.g' in imported: s = re.sub(r'(?<![\w.])g<', 'Consumer<', s)
    if 'io.reactivex.c.h' in imported: s = re.sub(r'(?<![\w.])h<', 'Function<', s)
    if 'com.trello.rxlifecycle2.f' in imported:
        s = re.sub(r'(?<![\w.])f(?=<|\s+\w+\s*\(|\s+\w+\s*[;=,)])', 'LifecycleTransformer', s)
    # chained calls on their own line: .x(args)
    out, pos = [], 0
    for m in re.finditer(r'\n(\s*)\.([a-z])\(', s):
        if m.start() < pos: continue
        start = m.end() - 1
        end = close_paren(s, start)
        if end < 0: continue
        args = s[start + 1:end]
        nxt = s[end + 1:].lstrip()[:1]
        letter = m.group(2)
        new = None
        a = split_args(args)
        if not a and letter == 'k' and nxt == ';': new = 'subscribe'
        elif len(a) == 1 and SCHED.match(a[0]):
            new = 'observeOn' if 'main' in a[0].lower() else 'subscribeOn'
        elif len(a) == 1 and LIFE.search(a[0]) and not a[0].startswith('new '): new = 'compose'
        elif a and all(consumerish(x) for x in a) and nxt == ';': new = 'subscribe'
        if new:
            out.append(s[pos:m.start()] + '\n' + m.group(1) + '.' + new + '(')
            pos = m.end()
    out.append(s[pos:])
    s = ''.join(out)
    if s != o: open(p, 'w').write(s); print('changed', p)
