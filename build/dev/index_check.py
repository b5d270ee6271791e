import re, os, sys
SRC=os.path.join(os.path.dirname(os.path.abspath(__file__)), '..', '..', 'src/main/java')
idx=open(SRC+'/com/kwai/sogame/application/MyEventBusIndex.java').read()
imps={m.group(2):m.group(1)+'.'+m.group(2) for m in re.finditer(r'^import ([\w.]+)\.(\w+);',idx,re.M)}
for m in re.finditer(r'new b_2\((\w+)\.class, \w+, new e\[\]\{(.*?)\}\)\)',idx,re.S):
    cls=m.group(1); fq=imps.get(cls,'?'+cls)
    entries=re.findall(r'new e\("(\w+)", (\w+)\.class',m.group(2))
    path=SRC+'/'+fq.replace('.','/')+'.java'
    if not os.path.exists(path): print('NOFILE',fq); continue
    s=open(path).read()
    subs=re.findall(r'@Subscribe[^\n]*\n\s*public\s+void\s+(\w+)\s*\(\s*(?:final\s+)?([\w.]+)\s+\w+\s*\)',s)
    have={(a,b.split('.')[-1]) for a,b in subs}
    want={(a,b) for a,b in entries}
    if have!=want:
        if len(sys.argv)>1 and not any(p in fq for p in sys.argv[1:]): continue
        print(fq.replace('com.kwai.sogame.',''),'\n   index-only:',sorted(want-have),'\n   file-only:',sorted(have-want))
