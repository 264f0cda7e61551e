#!/usr/bin/env python3
"""Flatten the Gradle-published androidx dependency tree into a plain Maven list.

Maven cannot resolve androidx/coil POMs transitively: they omit <type>aar</type>, use
KMP 'root' POMs that only redirect to the -android artifact, and pin exact ranges
like [1.7.5] that clash. This script walks the POMs itself (downloading them with mvn,
type=pom, no transitives), picks the HIGHEST version of each group:artifact (as Gradle
does), and prints <dependency> entries (type aar/jar, exclusions *:*) for androidx-libs/pom.xml.
Non-Gradle groups (guava, okhttp, ...) are emitted as ordinary deps and left to Maven.
Usage: python3 tools/flatten_aars.py g:a:v [g:a:v ...] > deps.xml
"""
import os, re, subprocess, sys, tempfile, xml.etree.ElementTree as ET

M2 = os.path.expanduser("~/.m2/repository")
FOLLOW = ("androidx.", "io.coil-kt", "com.google.accompanist", "org.tensorflow")
SKIP = {("org.jetbrains.kotlin", "kotlin-stdlib-common"), ("org.jetbrains.kotlin", "kotlin-stdlib-jdk7"),
        ("org.jetbrains.kotlin", "kotlin-stdlib-jdk8")}
NS = "{http://maven.apache.org/POM/4.0.0}"

def vkey(v):
    return [int(x) if x.isdigit() else x for x in re.split(r"[.\-]", v)]

def newer(a, b):
    try:
        return vkey(a) > vkey(b)
    except TypeError:
        return a > b

def clean_version(v):
    v = v.strip()
    m = re.match(r"^[\[(]([^,\])]*)", v)          # [1.7.5] or [1.2,2) -> lower bound
    return m.group(1) if m else v

def pom_path(g, a, v):
    return os.path.join(M2, *g.split("."), a, v, f"{a}-{v}.pom")

def fetch(coords):
    missing = [c for c in coords if not os.path.exists(pom_path(*c))]
    if not missing:
        return
    deps = "".join(f"<dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version>"
                   f"<type>pom</type><exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId>"
                   f"</exclusion></exclusions></dependency>" for g, a, v in missing)
    d = tempfile.mkdtemp()
    open(os.path.join(d, "pom.xml"), "w").write(
        '<project xmlns="http://maven.apache.org/POM/4.0.0"><modelVersion>4.0.0</modelVersion>'
        f'<groupId>x</groupId><artifactId>x</artifactId><version>1</version><dependencies>{deps}</dependencies></project>')
    r = subprocess.run(["mvn", "-B", "-q", "-f", os.path.join(d, "pom.xml"), "dependency:resolve",
                        "-Dmdep.outputFile=/dev/null"], capture_output=True, text=True)
    if r.returncode != 0:   # fall back one by one, to find which is not served
        for g, a, v in missing:
            subprocess.run(["mvn", "-B", "-q", "dependency:get", f"-Dartifact={g}:{a}:{v}:pom",
                            "-Dtransitive=false"], capture_output=True)

def read(g, a, v):
    p = pom_path(g, a, v)
    if not os.path.exists(p):
        sys.stderr.write(f"!! no pom for {g}:{a}:{v}\n")
        return "jar", []
    root = ET.parse(p).getroot()
    pk = root.findtext(f"{NS}packaging") or "jar"
    out = []
    deps = root.find(f"{NS}dependencies")
    for d in (deps if deps is not None else []):
        dg, da = d.findtext(f"{NS}groupId"), d.findtext(f"{NS}artifactId")
        dv, sc = d.findtext(f"{NS}version") or "", d.findtext(f"{NS}scope") or "compile"
        if sc in ("test", "provided", "system") or (d.findtext(f"{NS}optional") or "") == "true":
            continue
        if (dg, da) in SKIP or da.startswith("kotlin-test") or not dv or "${" in dv:
            continue
        out.append((dg, da, clean_version(dv)))
    return pk, out

def main(roots):
    best = {}        # (g,a) -> version
    todo = [tuple(r.split(":")) for r in roots]
    seen = set()
    while todo:
        fetch(todo)
        nxt = []
        for g, a, v in todo:
            if (g, a, v) in seen:
                continue
            seen.add((g, a, v))
            if (g, a) in best and not newer(v, best[(g, a)]):
                continue
            best[(g, a)] = v
            if not g.startswith(FOLLOW):
                continue
            _, deps = read(g, a, v)
            nxt += deps
        todo = nxt
    out = []
    for (g, a), v in sorted(best.items()):
        if g.startswith(FOLLOW):
            pk, deps = read(g, a, v)
            # KMP root POM: only redirects to <a>-android / <a>-jvm; no artifact of its own
            if any(dg == g and da in (a + "-android", a + "-jvm") for dg, da, _ in deps) \
                    or (g, a + "-android") in best or (g, a + "-jvm") in best:
                continue
            typ = "aar" if pk == "aar" else "jar"
            excl = "<exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions>"
        elif g in ("org.jetbrains.kotlin", "org.jetbrains.kotlinx"):
            continue        # kotlin-stdlib / coroutines: declared by hand, one version
        else:
            typ, excl = "jar", ""
        out.append(f"    <dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version>"
                   f"<type>{typ}</type>{excl}</dependency>")
    print("\n".join(out))

if __name__ == "__main__":
    main(sys.argv[1:])
