#!/usr/bin/env python3
"""Flatten the AndroidX/AAR dependency closure into explicit Maven <dependency> entries.

Why: Maven cannot be trusted with AndroidX POMs transitively: many declare AAR
dependencies without <type>aar</type> (Maven then looks for a .jar that does not exist),
and they pin sibling artifacts with exact ranges like [2.6.1] that conflict between
libraries.  This script walks the POMs itself (highest version wins, like Gradle), reads
each artifact's real <packaging>, and writes every androidx/AAR artifact of the closure
as a direct dependency with the right type and an exclusion of '*:*', so that Maven
resolves exactly this list.  Non-AAR artifacts outside androidx (kotlinx-coroutines,
guava listenablefuture, jspecify ...) are written without exclusions: Maven resolves
their own (plain jar) dependencies as usual.  kotlin-stdlib* is left to the project.

Usage:  python3 tools/androidx-lock.py pom.xml
  Reads the roots from the block between  <!-- androidx-roots ... -->  in pom.xml
  (one g:a:v per line) and rewrites the block between
  <!-- BEGIN androidx-lock --> and <!-- END androidx-lock -->.
Missing POMs are fetched with 'mvn dependency:get' into the local repository.
"""
import os, re, subprocess, sys, tempfile

REPO = os.environ.get("M2_REPO", os.path.expanduser("~/.m2/repository"))
SKIP = re.compile(r"^org\.jetbrains\.kotlin:kotlin-stdlib")

def vkey(v):
    out = []
    for p in re.split(r"[.\-]", v):
        if p.isdigit():
            out.append((2, int(p), ""))
        else:
            q = {"alpha": 0, "beta": 1, "rc": 2}.get(re.sub(r"\d+", "", p.lower()), 1)
            n = int(re.sub(r"\D", "", p) or 0)
            out.append((q - 3, n, p))  # qualifiers sort below releases
    return out + [(1, 0, "")]  # end marker: 1.1.0 > 1.1.0-beta02

def vmax(a, b):
    return a if a is not None and vkey(a) >= vkey(b) else b

def pom_path(g, a, v):
    return os.path.join(REPO, *g.split("."), a, v, f"{a}-{v}.pom")

def fetch(coords):
    need = [c for c in coords if not os.path.exists(pom_path(*c))]
    if not need:
        return
    deps = "".join(
        f"<dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version>"
        f"<type>pom</type><exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId>"
        f"</exclusion></exclusions></dependency>" for g, a, v in need)
    d = tempfile.mkdtemp()
    with open(os.path.join(d, "pom.xml"), "w") as f:
        f.write('<project xmlns="http://maven.apache.org/POM/4.0.0"><modelVersion>4.0.0</modelVersion>'
                '<groupId>tmp</groupId><artifactId>lock</artifactId><version>1</version>'
                f'<packaging>pom</packaging><dependencies>{deps}</dependencies></project>')
    r = subprocess.run(["mvn", "-q", "-B", "-f", os.path.join(d, "pom.xml"), "dependency:resolve"],
                       stdout=subprocess.PIPE, stderr=subprocess.STDOUT, text=True)
    if r.returncode != 0:
        sys.stderr.write(r.stdout)
        raise SystemExit("could not fetch: " + " ".join(":".join(c) for c in need))

def tag(x, t):
    m = re.search(rf"<{t}>\s*(.*?)\s*</{t}>", x, re.S)
    return m.group(1) if m else None

POMS = {}
CONSTRAINTS = {}  # dependencyManagement of AndroidX POMs = Gradle version alignment
def read_pom(g, a, v):
    if (g, a, v) not in POMS:
        t = open(pom_path(g, a, v), encoding="utf-8").read()
        t = re.sub(r"<!--.*?-->", "", t, flags=re.S)
        dm = re.search(r"<dependencyManagement>(.*?)</dependencyManagement>", t, re.S)
        cons = []
        for d in re.findall(r"<dependency>(.*?)</dependency>", dm.group(1) if dm else "", re.S):
            cv = (tag(d, "version") or "").strip("[]")
            if cv and "," not in cv and "$" not in cv:
                cons.append((tag(d, "groupId"), tag(d, "artifactId"), cv))
        CONSTRAINTS[(g, a, v)] = cons
        body = re.sub(r"<dependencyManagement>.*?</dependencyManagement>", "", t, flags=re.S)
        body = re.sub(r"<build>.*?</build>", "", body, flags=re.S)
        body = re.sub(r"<parent>.*?</parent>", "", body, flags=re.S)
        pack = tag(re.sub(r"<dependencies>.*", "", body, flags=re.S), "packaging") or "jar"
        deps = []
        for d in re.findall(r"<dependency>(.*?)</dependency>", body, re.S):
            if (tag(d, "scope") or "compile") not in ("compile", "runtime") or tag(d, "optional") == "true":
                continue
            dg, da = tag(d, "groupId"), tag(d, "artifactId")
            if SKIP.match(f"{dg}:{da}"):
                continue
            # a dependency without a version takes it from the POM's dependencyManagement
            dv = (tag(d, "version") or {(cg, ca): cv for cg, ca, cv in cons}.get((dg, da), "")).strip("[]")
            if "," in dv or "$" in dv or not dv:
                raise SystemExit(f"{g}:{a}:{v}: cannot handle version '{dv}' of {tag(d,'artifactId')}")
            deps.append((dg, da, dv))
        POMS[(g, a, v)] = ("aar" if pack == "aar" else "jar", deps)
    return POMS[(g, a, v)]

def walk(roots):
    """Highest version wins; repeat until no artifact was walked at a version later raised."""
    chosen = {}
    for g, a, v in roots:
        chosen[(g, a)] = vmax(chosen.get((g, a)), v)
    root_ga = list(dict.fromkeys((g, a) for g, a, _ in roots))
    while True:
        walked, todo, stale = {}, list(root_ga), False
        while todo:
            fetch([(g, a, chosen[(g, a)]) for g, a in todo])
            nxt = []
            for g, a in todo:
                if (g, a) in walked:
                    continue
                v = chosen[(g, a)]
                walked[(g, a)] = v
                fetch([(g, a, v)])  # raised within this batch after its fetch
                typ, deps = read_pom(g, a, v)
                if not (typ == "aar" or g.startswith("androidx.")):
                    continue  # plain jar outside androidx: Maven resolves its subtree
                for dg, da, dv in deps:
                    if SKIP.match(f"{dg}:{da}"):
                        continue
                    if (dg, da) not in chosen or vkey(dv) > vkey(chosen[(dg, da)]):
                        chosen[(dg, da)] = dv
                        if (dg, da) in walked:
                            stale = True
                    if (dg, da) not in walked:
                        nxt.append((dg, da))
            todo = list(dict.fromkeys(nxt))
        # alignment: a POM's dependencyManagement raises siblings that are in the graph
        for (g, a), v in list(walked.items()):
            for cg, ca, cv in CONSTRAINTS.get((g, a, v), []):
                if (cg, ca) in walked and vkey(cv) > vkey(chosen[(cg, ca)]):
                    chosen[(cg, ca)] = cv
                    stale = True
        if not stale:
            return walked

def walked_kind(g, a, v):
    typ, _ = read_pom(g, a, v)
    return typ == "aar" or g.startswith("androidx.")

def main():
    pom = sys.argv[1]
    text = open(pom, encoding="utf-8").read()
    roots_block = re.search(r"<!-- androidx-roots(.*?)-->", text, re.S).group(1)
    roots = [tuple(l.split(":")) for l in roots_block.split() if l.count(":") == 2]
    closure = walk(roots)
    lines, outside = [], {}
    for (g, a), v in sorted(closure.items()):
        if not walked_kind(g, a, v):
            outside[f"{g}:{a}"] = v
            continue
        typ, deps = read_pom(g, a, v)
        excl = sorted({(dg, da) for dg, da, _ in deps if (dg, da) in closure and walked_kind(dg, da, closure[(dg, da)])})
        x = "".join(f"<exclusion><groupId>{dg}</groupId><artifactId>{da}</artifactId></exclusion>" for dg, da in excl)
        lines.append(
            f"    <dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version>"
            + ("<type>aar</type>" if typ == "aar" else "")
            + (f"<exclusions>{x}</exclusions>" if x else "")
            + "</dependency>")
    note = "".join(f"\n         {k}:{v}" for k, v in sorted(outside.items()))
    block = ("<!-- BEGIN androidx-lock (generated by tools/androidx-lock.py from androidx-roots; do not edit by hand).\n"
             "         Each androidx/AAR artifact of the closure at the highest version asked for, with the\n"
             "         right type; its androidx/AAR children are excluded (they are listed here themselves).\n"
             "         Their plain-jar dependencies outside androidx come through Maven as usual; the\n"
             "         highest versions the AndroidX POMs ask for are:" + note + " -->\n"
             + "\n".join(lines) + "\n    <!-- END androidx-lock -->")
    text2 = re.sub(r"<!-- BEGIN androidx-lock.*?<!-- END androidx-lock -->", lambda m: block, text, flags=re.S)
    open(pom, "w", encoding="utf-8").write(text2)
    print(f"{len(lines)} androidx/AAR artifacts ({sum(1 for l in lines if '<type>aar' in l)} AARs); outside: {', '.join(f'{k}:{v}' for k, v in sorted(outside.items()))}")

if __name__ == "__main__":
    main()
