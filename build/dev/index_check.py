# MyEventBusIndex entries vs the @Subscribe methods of each subscriber file (a mismatch throws at register); left-out subscribers come from build/forced-out.tsv
import re, os, sys
SRC=os.path.join(os.path.dirname(os.path.abspath(__file__)), '..', '..', 'src', 'main', 'java')
idx=open(SRC+'/com/kwai/sogame/application/MyEventBusIndex.java').read()
def imports(s):
    return {m.group(2):m.group(1)+'.'+m.group(2) for m in re.finditer(r'^import ([\w.]+)\.(\w+);',s,re.M)}
imps=imports(idx)
forced=[l.split('\t')[0] for l in open(os.path.join(os.path.dirname(os.path.abspath(__file__)), '..', 'forced-out.tsv')) if l.strip() and not l.startswith('#')]
def isforced(rel): return any(rel.startswith(x) if x.endswith('/') else rel==x for x in forced)
for m in re.finditer(r'new SimpleSubscriberInfo\(([\w.]+)\.class, \w+, new SubscriberMethodInfo\[\] \{(.*?)\}\)\);',idx,re.S):
    cls=m.group(1); fq=cls if '.' in cls else imps.get(cls,'?'+cls)
    entries=re.findall(r'new SubscriberMethodInfo\("(\w+)", ([\w.]+)\.class',m.group(2))
    rel=fq.split('$')[0].replace('.','/')+'.java'
    if not os.path.exists(SRC+'/'+rel): print('NOFILE',fq); continue
    if isforced(rel): print('FORCED-OUT subscriber in index:',fq); continue
    s=open(SRC+'/'+rel).read(); fi=imports(s); pkg=re.search(r'^package ([\w.]+);',s,re.M).group(1)
    subs=re.findall(r'@Subscribe[^\n]*\n(?:\s*@\w+[^\n]*\n)*\s*public\s+(?:final\s+)?void\s+(\w+)\s*\(\s*(?:final\s+)?([\w.]+)\s+\w+\s*\)',s)
    def q(t):
        if '.' in t and t[0].islower(): return t
        h,_,r=t.partition('.'); b=fi.get(h, pkg+'.'+h); return b+('.'+r if r else '')
    have={(a,q(b)) for a,b in subs}
    want={(a,b if '.' in b else imps.get(b,b)) for a,b in entries}
    if have!=want:
        print(fq.replace('com.kwai.sogame.',''),'\n   index-only:',sorted(want-have),'\n   file-only:',sorted(have-want))
