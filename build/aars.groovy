// Expands the AAR tree of the declared Android libraries the way Gradle would (the highest requested version wins,
// versions declared in the pom are pins), unpacks each AAR and puts its classes on the class path.
// Maven itself puts no AAR on a class path, and many AAR POMs name AAR dependencies without their type.
import org.apache.maven.artifact.versioning.ComparableVersion
import org.apache.maven.model.Dependency
import org.apache.maven.model.Exclusion
import org.eclipse.aether.RepositorySystem
import org.eclipse.aether.artifact.DefaultArtifact
import org.eclipse.aether.resolution.ArtifactDescriptorRequest
import org.eclipse.aether.resolution.ArtifactRequest
import java.util.zip.ZipFile

def system = session.container.lookup(RepositorySystem)
def repoSession = session.repositorySession
def repos = project.remoteProjectRepositories
def target = new File(project.build.directory)
def aarRoot = new File(target, 'aars')
aarRoot.mkdirs()

// Provided by the Android runtime, by the build itself or replaced in stubs/
def skipped = { String ga ->
    ga.startsWith('org.jetbrains.kotlin:') || ga.startsWith('com.android.support:') || ga.startsWith('org.robolectric:') ||
    ga in ['com.google.android:android', 'stax:stax', 'stax:stax-api', 'xpp3:xpp3', 'com.couchbase.lite:couchbase-lite-android',
           'org.json:json']
}
def clean = { String v ->
    if (!v) return v
    v = v.trim()
    if (v.startsWith('[') || v.startsWith('(')) v = v.substring(1).split(/[,\])]/)[0].trim()
    v
}
def newer = { String a, String b -> new ComparableVersion(a) > new ComparableVersion(b) }

def pins = [:]
def roots = []
project.dependencies.each { d ->
    if (d.exclusions.any { it.groupId == '*' && it.artifactId == '*' } && d.scope in [null, 'compile', 'runtime']) {
        pins["${d.groupId}:${d.artifactId}".toString()] = d.version
        roots << "${d.groupId}:${d.artifactId}".toString()
    }
}
project.dependencyManagement?.dependencies?.each { pins["${it.groupId}:${it.artifactId}".toString()] = it.version }

def wanted = [:]          // g:a -> version
def edges = [:]           // g:a -> set of g:a it needs
def constraints = [:]     // g:a -> lowest version a library's dependencyManagement asks for
def visit
visit = { String ga, String version ->
    if (skipped(ga)) return
    version = pins[ga] ?: version
    if (wanted[ga] && !newer(version, wanted[ga])) return
    wanted[ga] = version
    def (g, a) = ga.split(':')
    def result = system.readArtifactDescriptor(repoSession,
            new ArtifactDescriptorRequest(new DefaultArtifact(g, a, 'pom', version), repos, null))
    result.managedDependencies.each { md ->
        def mga = "${md.artifact.groupId}:${md.artifact.artifactId}".toString()
        def mv = clean(md.artifact.version)
        if (mv && mga.startsWith('androidx.') && (!constraints[mga] || newer(mv, constraints[mga]))) constraints[mga] = mv
    }
    def needs = edges.computeIfAbsent(ga) { new LinkedHashSet() }
    result.dependencies.each { dep ->
        if (dep.optional || !(dep.scope in ['compile', 'runtime', ''])) return
        def dga = "${dep.artifact.groupId}:${dep.artifact.artifactId}".toString()
        if (skipped(dga)) return
        needs << dga
        visit(dga, clean(dep.artifact.version))
    }
}
// AARs that Maven resolved itself (the test libraries') are expanded too
project.artifacts.findAll { it.type == 'aar' && !(it.groupId + ':' + it.artifactId in roots) }.each {
    roots << "${it.groupId}:${it.artifactId}".toString()
    visit(roots[-1], it.version)
}
roots.each { if (pins[it]) visit(it, pins[it]) }
boolean changed = true
while (changed) {
    changed = false
    new ArrayList(wanted.keySet()).each { ga ->
        def c = constraints[ga]
        if (c && !pins[ga] && newer(c, wanted[ga])) { visit(ga, c); changed = true }
    }
}

def resolve = { String g, String a, String ext, String v ->
    try {
        system.resolveArtifact(repoSession, new ArtifactRequest(new DefaultArtifact(g, a, ext, v), repos, null)).artifact.file
    } catch (Exception ignored) { null }
}

def rewrite = { File dir ->
    // aapt1 does not take some aapt2-only syntax found in newer library resources
    dir.eachFileRecurse { f ->
        if (!f.name.endsWith('.xml')) return
        def text = f.getText('UTF-8')
        def out = text
        if (f.parentFile.name.startsWith('values')) {
            out = out.replaceAll(/<id name="([^"]+)"\s*\/>/, '<item type="id" name="$1"/>')
            out = out.replaceAll(/(<attr\s+)format="[^"]*"\s+(name="android:[^"]+")/, '$1$2')
            out = out.replaceAll(/(<attr\s+name="android:[^"]+")\s+format="[^"]*"/, '$1')
        }
        if (f.parentFile.name.startsWith('layout')) out = out.replace('"@id/', '"@+id/')
        if (out != text) f.setText(out, 'UTF-8')
    }
}

def unpack = { File aar, File dir ->
    def marker = new File(dir, '.unpacked')
    if (marker.exists() && marker.lastModified() >= aar.lastModified()) return
    dir.deleteDir()
    dir.mkdirs()
    new ZipFile(aar).withCloseable { zip ->
        zip.entries().each { e ->
            def out = new File(dir, e.name)
            if (e.directory) { out.mkdirs(); return }
            out.parentFile.mkdirs()
            out.withOutputStream { os -> zip.getInputStream(e).withCloseable { os << it } }
        }
    }
    if (new File(dir, 'res').exists()) rewrite(new File(dir, 'res'))
    marker.text = aar.name
}

def declared = project.dependencies.collect { "${it.groupId}:${it.artifactId}:${it.type}".toString() } as Set
def aarDirs = [:]
wanted.each { ga, v ->
    def (g, a) = ga.split(':')
    def aar = resolve(g, a, 'aar', v)
    if (aar) {
        def dir = new File(aarRoot, "${g}_${a}")
        unpack(aar, dir)
        aarDirs[ga] = dir
        def jars = []
        if (new File(dir, 'classes.jar').exists()) jars << new File(dir, 'classes.jar')
        new File(dir, 'libs').listFiles()?.findAll { it.name.endsWith('.jar') }?.each { jars << it }
        jars.eachWithIndex { jar, i ->
            def d = new Dependency(groupId: g, artifactId: a, version: v, type: 'jar', classifier: "aar-classes-$i",
                    scope: 'system', systemPath: jar.absolutePath)
            project.model.addDependency(d)
        }
    } else if (!declared.contains("${ga}:jar".toString()) && resolve(g, a, 'jar', v)) {
        def d = new Dependency(groupId: g, artifactId: a, version: v, type: 'jar')
        d.addExclusion(new Exclusion(groupId: '*', artifactId: '*'))
        project.model.addDependency(d)
    }
}
project.setResolvedArtifacts(null)
project.setDependencyArtifacts(null)

// Resource priority for aapt: a library before the libraries it needs
def order = []
def seen = [] as Set
def walk
walk = { String ga ->
    if (!seen.add(ga)) return
    edges[ga]?.each { walk(it) }
    if (aarDirs[ga]) order << aarDirs[ga]
}
roots.each { walk(it) }
aarDirs.keySet().each { walk(it) }
new File(target, 'aars/versions.txt').text = wanted.collect { ga, v -> "$ga:$v${aarDirs[ga] ? ' aar' : ''}" }.sort().join('\n') + '\n'
new File(target, 'aars/order.txt').text = order.reverse().collect { it.absolutePath }.join('\n') + '\n'
log.info("aars: ${aarDirs.size()} AARs, ${wanted.size() - aarDirs.size()} jars or POMs")
