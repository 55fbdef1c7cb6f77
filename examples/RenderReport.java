/*
 * Renders one template file into an output file from the command line. The factory picks the
 * engine by the template's extension, and each name=value argument becomes a context value. The
 * template is then created and evaluated.
 */
import com.quadalin.magicreport.Template;
import com.quadalin.magicreport.TemplateEngineFactory;
import com.quadalin.magicreport.engine.ITemplateEngine;

import java.io.File;

/**
 * Renders a report: java -cp "target/classes:target/dependency/*" examples/RenderReport.java TEMPLATE OUTPUT [name=value ...]
 */
public class RenderReport
{
    public static void main(String[] args)
    {
        if (args.length < 2)
        {
            System.err.println("usage: RenderReport TEMPLATE OUTPUT [name=value ...]");
            System.exit(2);
        }
        try
        {
            File template = new File(args[0]);
            ITemplateEngine engine = TemplateEngineFactory.getInstance().createTemplateEngine(template);
            for (int i = 2; i < args.length; i++)
            {
                // Splits at the first '=', so "a=b=c" sets a to "b=c"; an argument without '='
                // gives -1, so substring throws and the catch exits with status 1.
                int eq = args[i].indexOf('=');
                engine.addContext(args[i].substring(0, eq), args[i].substring(eq + 1));
            }
            Template t = engine.createTemplate(template, new File(args[1]));
            engine.evaluate(t);
        }
        catch (Exception e)
        {
            System.err.println(e.getMessage());
            System.exit(1);
        }
    }
}
