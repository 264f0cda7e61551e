#!/usr/bin/env python3
"""Recomputes held-out.txt: the first-commit files that don't compile yet.

Starts from an empty list (or the current one with --keep), compiles, adds every file that the
compilers name in an error, and repeats until the build compiles. Run from the project root:
    python3 tools/held_out.py [--keep] [-o]      (-o: Maven offline)
"""
import os, re, subprocess, sys

os.chdir(os.path.join(os.path.dirname(os.path.abspath(__file__)), ".."))
held = set(l.strip() for l in open("held-out.txt") if l.strip()) if "--keep" in sys.argv else set()
mvn = ["mvn", "-B", "-q", "compile", "-pl", "app", "-am"] + (["-o"] if "-o" in sys.argv else [])
while True:
    open("held-out.txt", "w").write("".join(f + "\n" for f in sorted(held)))
    r = subprocess.run(mvn, capture_output=True, text=True)
    out = r.stdout + r.stderr
    if r.returncode == 0:
        break
    bad = {f for f in re.findall(r"kept-src/([^:\s\]]+\.(?:kt|java))", out) if os.path.exists("src/main/java/" + f)}
    if not bad - held:
        sys.exit(out[-4000:] + "\nfailed outside the first commit's files (above)")
    held |= bad
    print(len(held), "held out", flush=True)
print(len(held), "held out; build compiles")
