import Dxf.Dxf_2;

/**
 * Writes a small drawing with each kind of entity. Run after the build:
 * java -cp target/classes example/Example.java drawing.dxf
 */
public class Example
{
public static void main(String[] args)
{
    Dxf_2 dxf = new Dxf_2(args[0]);
    dxf.layer("Outline",Dxf_2.BLUE);
    dxf.layer("Notes",Dxf_2.RED);
    dxf.setColor(Dxf_2.GREEN);
    dxf.setLayer("Outline");
    dxf.line(0,0,100,50);
    dxf.line(0,50,100,0,"Notes");
    dxf.rectangle(0,0,100,50);
    dxf.circle(50,25,20);
    dxf.arc(50,25,30,0,180);
    dxf.text(5,55,4,"Example");
    dxf.end();
}
}
