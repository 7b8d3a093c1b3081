#!/usr/bin/env bash
# Called by exec-maven-plugin in generate-sources:  stage-sources.sh <basedir>
# Copies src/main/java and the library replacements in stubs/<library>/ (all but stubs/server,
# which is a test source root) to target/staged-src, leaving out the files that not-built.txt
# names (one path a line, relative to the project, '#' comments). Both compilers read only
# target/staged-src.
set -euo pipefail
BASE=${1:?basedir}; OUT=$BASE/target/staged-src
rm -rf "$OUT"; mkdir -p "$OUT"
cp -r "$BASE/src/main/java/." "$OUT/"
for d in "$BASE"/stubs/*/; do
  [ "$(basename "$d")" = server ] && continue
  cp -r "$d." "$OUT/"
done
n=0
if [ -f "$BASE/not-built.txt" ]; then
  while IFS= read -r line; do
    line=${line%%#*}; line=$(echo "$line" | xargs)
    [ -n "$line" ] || continue
    case $line in
      stubs/*) rel=${line#stubs/*/} ;;
      *) rel=${line#src/main/java/} ;;
    esac
    rm -f "$OUT/$rel"; n=$((n+1))
  done < "$BASE/not-built.txt"
fi
echo "stage-sources: $(find "$OUT" -name '*.java' -o -name '*.kt' | wc -l) files staged, $n left out (not-built.txt)"
