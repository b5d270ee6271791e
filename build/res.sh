#!/usr/bin/env bash
# Resource step (generate-sources): Debian's aapt compiles src/main/res (first), src/main/res-pinned and
# each AAR's res/ into target/res/resources.ap_ (the resources Robolectric reads) and writes R.java to
# target/generated-sources/r for com.kwai.sogame, for each AAR's package, and for each other package
# whose R the code uses and that has no R.java of its own. res/values/public.xml pins the ids of the
# first commit's R.java files.
set -euo pipefail
cd "$(dirname "$0")/.."
out=target/generated-sources/r
fw=/usr/share/android-framework-res/framework-res.apk
[ -f "$fw" ] || { echo "res.sh: $fw missing: apt-get install aapt android-framework-res" >&2; exit 1; }
pkgs=$( { set +o pipefail
  sed -n 's/.*package="\([^"]*\)".*/\1/p' target/aar/*/AndroidManifest.xml
  # R imported by name ...
  grep -rhoE '^import +[a-zA-Z0-9_.]+\.R(\.[a-z]+)? *;' src/main/java stubs 2>/dev/null | sed -E 's/import +//; s/\.R(\.[a-z]+)? *;//'
  # ... or used in its own package without an import
  grep -rlE '(^|[^.[:alnum:]_])R\.[a-z]+\.' src/main/java stubs 2>/dev/null | xargs -r grep -LE '^import +[a-zA-Z0-9_.]+\.R *;' \
    | xargs -r sed -n 's/^package \+\([a-zA-Z0-9_.]*\).*/\1/p'
} | sort -u | while read -r p; do
  [ "$p" = com.kwai.sogame ] && continue
  [ -f "src/main/java/${p//.//}/R.java" ] || [ -f "stubs/${p//.//}/R.java" ] || echo "$p"
done | paste -sd: ) || true
# The resource dirs are staged (hard links), in priority order: src/main/res, src/main/res-pinned, the
# AARs'. A file resource that an earlier dir has too (same folder and name, any extension) is dropped
# from the later one, and a file of src/main/res that aapt rejects (the parts are still writing their
# resources) is left out of this run, named on stderr.
stage=target/res-staged
rm -rf "$stage"; mkdir -p "$stage"
dirs=(src/main/res src/main/res-pinned); for d in target/aar/*/res; do [ -d "$d" ] && dirs+=("$d"); done
declare -A seen
res=(); i=0
for d in "${dirs[@]}"; do
  [ -d "$d" ] || continue
  s=$stage/$i; i=$((i + 1))
  cp -rl "$d" "$s" 2>/dev/null || cp -r "$d" "$s"
  for f in "$s"/*/*; do
    [ -f "$f" ] || continue
    t=${f%/*}; t=${t##*/}; [ "${t%%-*}" = values ] && continue
    n=${f##*/}; k=$t/${n%%.*}
    if [ -n "${seen[$k]:-}" ]; then rm -f "$f"; else seen[$k]=1; fi
  done
  res+=(-S "$s")
done
[ -d src/main/assets ] && res+=(-A src/main/assets)
for try in $(seq 1 30); do
  rm -rf "$out"; mkdir -p "$out" target/res
  if aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" -I "$fw" \
      -J "$out" --extra-packages "$pkgs" -F target/res/resources.ap_ > target/res/aapt.log 2>&1; then
    # two names that differ only in '.' and '_' (My.Theme, My_Theme) give one R field twice: the
    # src/main/res file with the one that public.xml does not pin is left out
    dups=$(awk '/public static final class/ {c = $5} /public static final int [A-Za-z0-9_]+=/ {
      split($5, a, "="); k = c "/" a[1]; if (k in s) print k; s[k] = 1 }' "$out/com/kwai/sogame/R.java")
    if [ -z "$dups" ]; then
      echo "res.sh: R for com.kwai.sogame and $(tr ':' '\n' <<<"$pkgs" | wc -l) more packages"; exit 0
    fi
    bad=""
    for k in $dups; do
      t=${k%/*}; re=${k#*/}; re=${re//_/[._]}
      for f in $(grep -lE "<$t[^>]* name=\"$re\"" "$stage"/0/values*/*.xml 2>/dev/null); do
        for n in $(grep -oE "<$t[^>]* name=\"$re\"" "$f" | sed 's/.* name="//; s/"$//'); do
          grep -q "type=\"$t\" name=\"$n\"" src/main/res/values/public.xml && continue
          bad="$bad $f"; echo "$f: error: $t $n is already defined under another spelling" >> target/res/aapt.log
        done
      done
    done
  else
    bad=$(grep -oE "$stage/0/[^: ]+" target/res/aapt.log | sort -u || true)
  fi
  [ -n "$bad" ] || { cat target/res/aapt.log >&2; exit 1; }
  dropped=0
  for f in $bad; do
    [ -f "$f" ] && [ "${f##*/}" != public.xml ] || continue
    dropped=1
    echo "res.sh: WARNING: left out src/main/res/${f#$stage/0/}: $(grep -m1 -F "$f" target/res/aapt.log | sed 's/.*error: //')" >&2
    rm -f "$f"
  done
  [ $dropped = 1 ] || break
done
cat target/res/aapt.log >&2; exit 1
