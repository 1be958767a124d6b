#!/usr/bin/env bash
# Lays out the sources in the build: target/src-main mirrors src/main/java with a link to each file,
# less the first-commit files that src/build/out-of-build.txt still lists (one path a line, relative
# to src/main/java; '#' starts a comment). README says why each of them is still out.
#   $1 = project basedir, $2 = build dir (target), $3 = the out-list (default src/build/out-of-build.txt)
set -euo pipefail
BASE=$(cd "$1" && pwd); mkdir -p "$2"; T=$(cd "$2" && pwd)
SRC=$BASE/src/main/java
OUT=$T/src-main
LIST=${3:-$BASE/src/build/out-of-build.txt}
rm -rf "$OUT"
mkdir -p "$OUT"
sed -e 's/#.*//' -e 's/[[:space:]]*$//' -e '/^$/d' "$LIST" | sort -u > "$T/out-of-build.sorted"
(cd "$SRC" && find . -type f \( -name '*.java' -o -name '*.kt' \) | sed 's|^\./||' | sort) > "$T/all-sources.sorted"
missing=$(comm -13 "$T/all-sources.sorted" "$T/out-of-build.sorted")
[ -z "$missing" ] || { echo "sources: listed in out-of-build.txt but not in src/main/java:" >&2; echo "$missing" >&2; exit 1; }
comm -23 "$T/all-sources.sorted" "$T/out-of-build.sorted" > "$T/in-build.sorted"
(cd "$OUT" && sed 's|/[^/]*$||' "$T/in-build.sorted" | { grep -v '\.' || true; } | sort -u | xargs -r mkdir -p)
(cd "$OUT" && sed "s|.*|ln -s '$SRC/&' '&'|" "$T/in-build.sorted" | bash)
echo "sources: $(wc -l < "$T/in-build.sorted") in the build, $(wc -l < "$T/out-of-build.sorted") still out"
